/*
 * Page height rule chosen when the orientation value is 1. Page 0 is always scrollable and blends
 * from its measured height toward the default height; other pages get the default.
 */
package unnamed;

import android.view.ViewGroup;

final class FirstPageHeightCalculator extends PageHeightCalculator {

    public FirstPageHeightCalculator(ViewGroup firstTabView, LayoutPositioner layoutPositioner) {
        super(firstTabView, layoutPositioner);
    }

    @Override
    public boolean isPageScrollable(int position) {
        return position == 0 || isScrollable();
    }

    @Override
    protected int computeHeight(int[] heights, int defaultHeight, int pageIndex, float offsetRatio) {
        int scrollToHeight = defaultHeight;
        if (CollectionUtils.isEmpty(heights)) {
            scrollToHeight = 0;
        } else {
            if (pageIndex <= 0) {
                scrollToHeight = heights[0];
                // With heights[0] at 300, a default of 500 and an offset of 0.5, this gives 300 +
                // 200 * 0.5 = 400. No heights at all gives 0.
                scrollToHeight =  Math.round(scrollToHeight + (defaultHeight - scrollToHeight) * offsetRatio);
            }
        }
        return scrollToHeight;
    }
}
