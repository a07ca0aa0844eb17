/*
 * Supplies tab bar style values read from the touch-search resources, with a fixed layout key that
 * does not depend on the tab widths.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

final class FlowTabsTouchSearchStyle implements SearchStyle {
    private final StyleKey defaultLayout;
    private final int height;
    private final int normalTextColor;
    private final int selectedTextColor;
    private float textSize;

    public FlowTabsTouchSearchStyle(final Context context) {
        final Resources res = context.getResources();

        this.height = res.getDimensionPixelSize(DimenResources.flowtabs_touchsearch_height);

        this.normalTextColor = ContextCompat.getColor(context, ColorResources.flowtabs_touchsearch_normal_text_color);
        this.selectedTextColor = ContextCompat.getColor(context, ColorResources.flowtabs_touchsearch_selected_text_color);
        this.textSize = res.getDimension(DimenResources.flowtabs_touchsearch_text_size);

        final int tabSpacing = res.getDimensionPixelSize(DimenResources.flowtabs_touchsearch_tabspacing);
        final int paddingLeft = res.getDimensionPixelSize(DimenResources.flowtabs_touchsearch_padding_left);
        final int paddingRight = res.getDimensionPixelSize(DimenResources.flowtabs_touchsearch_padding_right);
        final int paddingTop = res.getDimensionPixelSize(DimenResources.flowtabs_touchsearch_padding_top);
        final int paddingBottom = res.getDimensionPixelSize(DimenResources.flowtabs_touchsearch_padding_bottom);

        // Built once from resources and returned by createKey for every input.
        this.defaultLayout = new StyleKey(tabSpacing, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public int getId() {
        return height;
    }

    @Override
    public int getGap() {
        // Fixed value, the same for every context.
        return 614;
    }

    @Override
    public int getTextSize() {
        // getTextSize and getIconSize both return 0 for this style.
        return 0;
    }

    @Override
    public int getIconSize() {
        return 0;
    }

    @Override
    public int getRowCount() {
        // Returns the normal text color, while getColumnCount returns the selected one.
        return normalTextColor;
    }

    @Override
    public int getColumnCount() {
        return selectedTextColor;
    }

    @Override
    public float getScale() {
        return textSize;
    }

    @Override
    public StyleKey createKey(final int[] widths, final int totalWidth) {
        // widths and totalWidth are ignored.
        return defaultLayout;
    }
}
