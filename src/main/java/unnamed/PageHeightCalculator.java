/*
 * Caches the per-page heights from layoutPositioner.computeChildPositions for the measured width.
 * It passes them, with the tallest height and the latest scroll position, to the subclass's
 * computeHeight. setScrollPosition only records the position and offset; they take effect on the
 * next calculateHeight, so a new measure must follow. invalidate drops the cache.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures every page's height (through a scratch page view) once per width, then lets the
 * subclass pick the layout's height from those heights, the tallest page's height and the pager's
 * scroll position.
 */
abstract class PageHeightCalculator implements ScrollHelper {
    private final ViewGroup tabView;
    private final LayoutPositioner layoutPositioner;
    private int[] heights;
    /**
     * -1 never equals a width from MeasureSpec.getSize, which is never negative, so the first
     * measure always computes.
     */
    private int measuredWidth = -1;
    private int pageIndex;
    private float offsetRatio;

    PageHeightCalculator(ViewGroup tabView, LayoutPositioner layoutPositioner) {
        this.tabView = tabView;
        this.layoutPositioner = layoutPositioner;
    }

    protected abstract int computeHeight(int[] heights, int defaultHeight, int pageIndex, float offsetRatio);

    /**
     * True when the pages differ in height, so the height changes while the pager scrolls.
     */
    protected final boolean isScrollable() {
        if (heights == null) {
            return false;
        }
        // {100, 100} gives false and {100, 140} gives true; an empty array never enters the loop
        // and gives false.
        for (int height : heights) {
            if (height != heights[0]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidate() {
        heights = null;
        measuredWidth = -1;
    }

    @Override
    public final void setScrollPosition(int position, float offset) {
        pageIndex = position;
        offsetRatio = offset;
    }

    @Override
    public final int calculateHeight(int widthMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Only a new width recomputes: measuring twice at 480 computes once, and then 600 computes
        // again.
        if (heights == null || width != measuredWidth) {
            heights = layoutPositioner.computeChildPositions(tabView, width);
            measuredWidth = width;
        }
        // The tallest page: heights {120, 200, 160} give 200. If computeChildPositions returned
        // null, 0 and a null array go to computeHeight.
        int defaultHeight = 0;
        if (heights != null) {
            for (int height : heights) {
                defaultHeight = Math.max(defaultHeight, height);
            }
        }
        return computeHeight(heights, defaultHeight, pageIndex, offsetRatio);
    }
}
