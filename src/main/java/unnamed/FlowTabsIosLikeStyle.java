/*
 * Supplies tab bar style values read from the ios-like dimension and color resources, and computes
 * a layout key from the tab widths. createKey returns the resource-based key when the tabs do not
 * fit. Otherwise it returns a key that spreads the free space evenly, and that key is cached until
 * the widths it depends on change.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

public final class FlowTabsIosLikeStyle implements SearchStyle {
    private final StyleKey defaultLayout;
    private final int height;
    private StyleKey cachedLayout = null;
    /**
     * Holds the required width that cachedLayout was built for, not the sum of the tab widths.
     */
    private int cachedTotalWidth = 0;
    private int cachedAvailableWidth = 0;
    private final int normalTextColor;
    private final int selectedTextColor;
    private float textSize;
    private final int backgroundColor;

    public FlowTabsIosLikeStyle(final Context context) {
        final Resources res = context.getResources();

        this.height = res.getDimensionPixelSize(DimenResources.flowtabs_ioslike_height);

        this.normalTextColor = ContextCompat.getColor(context, ColorResources.flowtabs_ioslike_normal_text_color);
        this.selectedTextColor = ContextCompat.getColor(context, ColorResources.flowtabs_ioslike_selected_text_color);
        this.textSize = res.getDimension(DimenResources.flowtabs_ioslike_text_size);

        this.backgroundColor = ContextCompat.getColor(context, ColorResources.flowtabs_ioslike_background_color);

        final int tabSpacing = res.getDimensionPixelSize(DimenResources.flowtabs_ioslike_tabspacing);
        final int paddingLeft = res.getDimensionPixelSize(DimenResources.flowtabs_ioslike_padding_left);
        final int paddingRight = res.getDimensionPixelSize(DimenResources.flowtabs_ioslike_padding_right);
        final int paddingTop = res.getDimensionPixelSize(DimenResources.flowtabs_ioslike_padding_top);
        final int paddingBottom = res.getDimensionPixelSize(DimenResources.flowtabs_ioslike_padding_bottom);

        this.defaultLayout = new StyleKey(tabSpacing, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Returns the tab height in pixels read from resources; getIconSize returns the background
     * color.
     */
    @Override
    public int getId() {
        return height;
    }

    @Override
    public int getGap() {
        // Fixed value, the same for every context.
        return 133;
    }

    @Override
    public int getTextSize() {
        return 0;
    }

    @Override
    public int getIconSize() {
        return backgroundColor;
    }

    /**
     * Returns the normal text color, while getColumnCount returns the selected one.
     */
    @Override
    public int getRowCount() {
        return normalTextColor;
    }

    @Override
    public int getColumnCount() {
        return selectedTextColor;
    }

    /**
     * Text size in pixels, as read by getDimension.
     */
    @Override
    public float getScale() {
        return textSize;
    }

    @Override
    public StyleKey createKey(final int[] widths, final int totalWidth) {
        int buttonsWidth = 0;
        for (int i = 0; i < widths.length; i++) {
            buttonsWidth += widths[i];
        }

        // Adds the default key's width and textSize to all tab widths, plus its styleId once per
        // gap between tabs; with widths {100, 120, 80} this is width + textSize + 300 + 2 *
        // styleId.
        final int requiredWidth = defaultLayout.width + defaultLayout.textSize + buttonsWidth + defaultLayout.styleId * (widths.length - 1);

        // When all tabs fit, the free space is spread evenly around them
        if (requiredWidth <= totalWidth) {
            // Rebuilt only when the required or available width differs from the cached pair;
            // otherwise the same instance is returned.
            if (cachedLayout == null || cachedTotalWidth != requiredWidth || cachedAvailableWidth != totalWidth) {
                // Free space is split with integer division into one more share than there are
                // tabs: totalWidth 700 and three tabs summing to 300 give (700 - 300) / 4 = 100
                // for all five values, and an empty array gives p = totalWidth.
                final int p = (totalWidth - buttonsWidth) / (widths.length + 1);

                cachedTotalWidth = requiredWidth;
                cachedAvailableWidth = totalWidth;

                cachedLayout = new StyleKey(p, p, p, p, p);
            }
            return cachedLayout;
        } else {
            // When the tabs do not fit, the resource key is returned and the cache is left as it
            // was.
            return defaultLayout;
        }
    }
}
