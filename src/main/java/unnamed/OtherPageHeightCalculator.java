/*
 * Page height rule chosen when the orientation value is not 1. Every page and offset gets the
 * default height, and scrollability depends only on isScrollable.
 */
package unnamed;

import android.view.ViewGroup;

final class OtherPageHeightCalculator extends PageHeightCalculator {
    public OtherPageHeightCalculator(ViewGroup secondTabView, LayoutPositioner layoutPositioner) {
        super(secondTabView, layoutPositioner);
    }

    @Override
    protected int computeHeight(int[] heights, int defaultHeight, int pageIndex, float offsetRatio) {
        // Measured heights are ignored, even when there are none.
        return defaultHeight;
    }

    @Override
    public boolean isPageScrollable(int position) {
        return isScrollable();
    }
}
