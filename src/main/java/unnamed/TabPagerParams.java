/*
 * Immutable bundle of nine values passed together to build a tabbed pager card; it holds no logic.
 */
package unnamed;

/**
 * The views and resources of one tabbed pager card: its tab strip, scroll view, pager, optional
 * fixed-size layout (-1 for none), tab text size, active tab colour, tab layout and page layout,
 * and whether the tab strip follows scrolling.
 */
final class TabPagerParams {
    final int tabContainerId;
    final int scrollViewId;
    final int viewPagerId;
    /**
     * -1 means no fixed-size layout; no other field here has such a sentinel.
     */
    final int fixedSizeLayoutId;
    final int tabTextSizeRes;
    final int tabColorRes;
    final int tabLayoutRes;
    final int pageLayoutRes;
    final boolean tabsFlag;

    /**
     * Arguments are stored in the order they are listed; callers must keep that order, since all
     * but the last are plain ints and the compiler cannot catch a swap.
     */
    TabPagerParams(int tabContainerId, int scrollViewId, int viewPagerId, int fixedSizeLayoutId, int tabTextSizeRes,
                   int tabColorRes, int tabLayoutRes, int pageLayoutRes, boolean tabsFlag) {
        this.tabContainerId = tabContainerId;
        this.scrollViewId = scrollViewId;
        this.viewPagerId = viewPagerId;
        this.fixedSizeLayoutId = fixedSizeLayoutId;
        this.tabTextSizeRes = tabTextSizeRes;
        this.tabColorRes = tabColorRes;
        this.tabLayoutRes = tabLayoutRes;
        this.pageLayoutRes = pageLayoutRes;
        this.tabsFlag = tabsFlag;
    }
}
