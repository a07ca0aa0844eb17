/*
 * Base for cards that show tabbed item lists. setTabs pushes a TabList into a tab strip and,
 * through an internal PagerAdapter, into a ViewPager whose pages the subclass creates, fills,
 * binds and recycles. When the layout has a ViewPagerFixedSizeLayout, a height calculator measures
 * every tab's page on a detached view so the pager height can follow scrolling. A page-change
 * listener ties pager motion to strip scrolling, height updates and tracker events, and shares the
 * suppressScrollSync flag with the tab host's selectTab. Pages exist only after setTabs receives a
 * non-null list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.searchplugin.view.ViewPagerFixedSizeLayout;
import ru.yandex.searchplugin.view.scroll.YaHorizontalScrollView;
import ru.yandex.viewport.Actionable;

/**
 * TAB_VIEW is the page object createTabView returns; getContainer maps it back to the ViewGroup
 * the pager holds.
 */
public abstract class TabbedViewPager<TAB_DATA extends TabData, TAB_VIEW, ITEM> {
    final ViewPagerFixedSizeLayout fixedSizeLayout;
    final View rootView;
    final ViewPager viewPager;
    final int itemLayoutRes;
    final TabStripController tabsController;
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public final boolean isViewFromObject(View view, Object o) {
            return getContainer((TAB_VIEW) o) == view;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching and then adds the page, so the container's params apply
            // and the page is attached before createTabView fills it.
            View view = LayoutInflater.from(container.getContext()).inflate(itemLayoutRes, container, false);
            container.addView(view);
            return createTabView((ViewGroup) view, tabs.getTabs().get(position), position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            View view = getContainer((TAB_VIEW) object);
            // Subclass cleanup runs while the page is still attached; the view is removed
            // afterward.
            recycleTabView((TAB_VIEW) object);
            container.removeView(view);
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page position is unknown, so a data-set
            // change rebuilds all pages instead of keeping stale ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public final int getCount() {
            // There are zero pages until setTabs supplies a non-null list.
            return tabs == null ? 0 : tabs.getTabs().size();
        }
    };

    /**
     * Re-applies the current list, rebuilding the strip titles and every page.
     */
    protected final void reloadTabs() {
        setTabs(tabs);
    }

    /**
     * Stays null when there is no fixed-size layout; the page listener then falls back to a plain
     * pager layout.
     */
    ScrollHelper heightCalculator;

    protected TabbedViewPager(View view, TabPagerParams params) {
        rootView = view;
        itemLayoutRes = params.pageLayoutRes;
        getTracker();
        final CardLoggerHolder trackerHolder = new CardLoggerHolder(getTracker());
        final ViewGroup tabContainer = (ViewGroup) rootView.findViewById(params.tabContainerId);
        final YaHorizontalScrollView scrollView =
                (YaHorizontalScrollView) this.rootView.findViewById(params.scrollViewId);
        final int tabColor = rootView.getResources().getColor(params.tabColorRes);
        final TabHost tabHost = new TabHost() {
            @Override
            public int getSelectedIndex() {
                // Returns the tab color resolved above under this name.
                return tabColor;
            }

            @Override
            public int getCurrentIndex() {
                return viewPager.getCurrentItem();
            }

            @Override
            public void selectTab(int index, boolean smooth) {
                // A smooth selection stops pager scroll callbacks from moving the strip until the
                // pager next goes idle.
                if (smooth) {
                    suppressScrollSync = true;
                }
                viewPager.setCurrentItem(index);
            }

            @Override
            public void openAction(Actionable action) {
                SearchComponents.getSearchComponent(TabbedViewPager.this.rootView.getContext()).getActionNavigator()
                        .open(action);
            }

            @Override
            public void resetSelection() {
                trackerHolder.tracker.logEvent("view_pager_tabs_scroll");
            }

            @Override
            public MordaCardLogger getStatsReporter() {
                return getTracker();
            }
        };
        this.tabsController = new TabStripController(
                        tabHost,
                        scrollView,
                        tabContainer,
                        params.tabTextSizeRes,
                        params.tabLayoutRes,
                        params.tabsFlag);
        this.viewPager = (ViewPager) this.rootView.findViewById(params.viewPagerId);
        // pageListener is declared below, but as a field initializer it is set before this
        // constructor body runs.
        viewPager.setOnPageChangeListener(pageListener);
        this.fixedSizeLayout = (ViewPagerFixedSizeLayout) this.rootView.findViewById(params.fixedSizeLayoutId);
        // A missing id, such as the -1 from BridgeTabAdapter, yields no layout and so no height
        // calculator.
        if (fixedSizeLayout != null) {
            Context context = fixedSizeLayout.getContext();
            // A detached page with no parent, used for measuring.
            ViewGroup firstTabView = (ViewGroup) View.inflate(context, itemLayoutRes, null);
            LayoutPositioner layoutPositioner = new LayoutPositioner() {
                @Override
                public int[] computeChildPositions(ViewGroup itemGroup, int width) {
                    if (tabs == null) {
                        return null;
                    }
                    int padding = fixedSizeLayout != null ? fixedSizeLayout.getCollapsiblePaddingBottom() : 0;
                    List<? extends TAB_DATA> tabs = TabbedViewPager.this.tabs.getTabs();
                    int size = tabs.size();
                    int[] result = new int[size];
                    for (int i = 0; i < size; i++) {
                        fillTabItems(itemGroup, tabs.get(i), i);
                        // forceLayout drops cached measurements, so each tab is measured afresh in
                        // the reused view.
                        itemGroup.forceLayout();
                        // Measure at the exact width with an unconstrained height
                        itemGroup.measure(
                                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        result[i] = itemGroup.getMeasuredHeight() + padding;
                    }
                    return result;
                }
            };
            // A value of 1 picks the calculator that blends page 0's measured height; any other
            // value picks one that yields the default height.
            if (TabletUtils.getOrientation(context) == 1) {
                heightCalculator = new FirstPageHeightCalculator(firstTabView, layoutPositioner);
            } else {
                heightCalculator = new OtherPageHeightCalculator(firstTabView, layoutPositioner);
            }
            fixedSizeLayout.setHeightCalculator(heightCalculator);
        }
    }

    /**
     * Keeps the current tab if it still exists: tab 3 with two new tabs clamps to 1. An empty or
     * null list gives -1, so no tab is restored.
     */
    protected final void setTabs(TabList<TAB_DATA> tabs) {
        int initialTab = viewPager.getCurrentItem();
        if (tabs == null) {
            initialTab = -1;
        } else {
            initialTab = Math.min(initialTab, tabs.getTabs().size() - 1);
        }
        // Stored before the pager is touched, since getCount and instantiateItem read this field.
        this.tabs = tabs;
        List<? extends TAB_DATA> items = this.tabs == null
                ? Collections.<TAB_DATA>emptyList()
                : this.tabs.getTabs();
        TabStripController controller = this.tabsController;
        controller.resetSelection();
        controller.items = items;
        int size = items.size();
        controller.resetRightMargin();
        ensureChildCount(controller.container, size, controller.tabAdapter);
        Resources resources = controller.container.getContext().getResources();
        List<TextView> tabViews = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TAB_DATA tab = items.get(i);
            tab.applyResources(resources);
            TextView tabView = (TextView) controller.container.getChildAt(i);
            tabView.setText(tab.getTitle());
            tabViews.add(tabView);
        }
        controller.tabViews = tabViews;
        // Scroll offsets are reallocated for the new tab count and restart at index 0.
        controller.offsets = new int[size];
        controller.offsetIndex = 0;
        // The first call attaches the adapter, which builds the pages. Later calls rely on
        // POSITION_NONE, so notifyDataSetChanged rebuilds every page before the clamped tab is
        // restored.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
            if (!items.isEmpty() && initialTab != -1) {
                viewPager.setCurrentItem(initialTab);
                tabsController.selectTab(initialTab);
            }
        }
        requestLayoutUpdate();
    }

    /**
     * Selects the first tab.
     */
    public final void selectFirstTab() {
        viewPager.setCurrentItem(0);
        tabsController.selectTab(0);
    }

    /**
     * Invalidating before requestLayout lets the next layout pass recompute page heights.
     */
    protected final void requestLayoutUpdate() {
        if (heightCalculator != null) {
            heightCalculator.invalidate();
        }
        if (fixedSizeLayout != null) {
            fixedSizeLayout.requestLayout();
        }
    }

    /**
     * Matches the visible child count to the list size, then binds item i into child i along with
     * its tab index.
     */
    protected void fillItems(ViewGroup itemGroup, TAB_DATA data, List<? extends ITEM> items, int tabIndex) {
        ensureChildCount(itemGroup, items.size(), getItemLayout());
        new StringBuilder("count children in channelView: ").append(itemGroup.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            bindItem(itemGroup.getChildAt(i), items.get(i), i, tabIndex);
        }
    }

    /**
     * Reuses children. With 5 children and 3 needed, children 0-2 are shown and 3-4 set GONE. With
     * 2 children and 4 needed, both are shown and two more are inflated.
     */
    private static void ensureChildCount(ViewGroup viewGroup, int needed, TabItemInflater inflater) {
        int count = viewGroup.getChildCount();
        if (count < needed) {
            for (int i = 0; i < count; i++) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            for (int i = count; i < needed; i++) {
                inflater.inflateItem(layoutInflater, viewGroup, i);
            }
        } else {
            for (int i = 0; i < needed; i++) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }
            for (int i = needed; i < count; i++) {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs rootView, so it works only once the constructor has assigned it.
     */
    protected final AppPreferences getSettings() {
        return SearchComponents.getSearchComponent(rootView.getContext()).getAppPreferences();
    }

    protected abstract ViewGroup getContainer(TAB_VIEW view);

    protected abstract TAB_VIEW createTabView(ViewGroup container, TAB_DATA data, int position);

    /**
     * Fills a page for one tab; height measurement calls it on the shared measuring view.
     */
    protected abstract void fillTabItems(ViewGroup itemGroup, TAB_DATA tab, int tabIndex);

    /**
     * Called when the pager drops a page, before its view is removed.
     */
    protected abstract void recycleTabView(TAB_VIEW view);

    protected abstract MordaCardLogger getTracker();

    protected abstract TabItemInflater getItemLayout();

    protected abstract void bindItem(View itemView, ITEM item, int itemIndex, int tabIndex);

    /**
     * Null until the first setTabs, which means zero pages and no measurement.
     */
    TabList<TAB_DATA> tabs = null;

    /**
     * Set by a smooth selection and cleared when the pager next goes idle. While set, pager
     * scrolling neither moves the strip nor logs content scrolls.
     */
    boolean suppressScrollSync = false;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        public int scrollState = ViewPager.SCROLL_STATE_IDLE;
        // Starts true so nothing is logged before the first drag; each drag clears it and its
        // first scroll logs once.
        private boolean contentScrollLogged = true;
        private boolean firstSelection = true;

        @Override
        public final void onPageSelected(int position) {
            if (firstSelection) {
                // Sends the news scroll event only on the first page selection seen by this listener.
                Prefs.sendEvent(rootView.getContext(), "event.news.scroll", false);
                firstSelection = false;
            }
            // Without a calculator the pager is laid out again. With one, the height updates here
            // only when idle, because onPageScrolled handles motion.
            if (heightCalculator == null) {
                viewPager.requestLayout();
            } else if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                updateHeight(position);
            }
        }

        private void updateHeight(int position) {
            if (heightCalculator != null && fixedSizeLayout != null) {
                // An offset of 0 snaps the height to the selected page.
                heightCalculator.setScrollPosition(position, 0);
                fixedSizeLayout.requestLayout();
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging or settling, scrollable pages blend their height by positionOffset.
            if (scrollState != ViewPager.SCROLL_STATE_IDLE && heightCalculator != null && fixedSizeLayout != null
                    && heightCalculator.isPageScrollable(position)) {
                heightCalculator.setScrollPosition(position, positionOffset);
                fixedSizeLayout.requestLayout();
            }
            if (!suppressScrollSync) {
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && !contentScrollLogged) {
                    getTracker().logEvent("view_pager_content_scroll");
                    contentScrollLogged = true;
                }
                tabsController.scrollToTab(position, positionOffset);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int selectedPosition = viewPager.getCurrentItem();
                updateHeight(selectedPosition);
                if (!suppressScrollSync) {
                    TabStripController controller = tabsController;
                    // Position 0 with no stored offsets scrolls to 0 instead of indexing an empty
                    // array.
                    int scrollX = selectedPosition == 0 && controller.offsets.length == 0
                            ? 0
                            : controller.offsets[selectedPosition];
                    if (controller.scrollView != null) {
                        controller.scrollView.scrollTo(scrollX, 0);
                    }
                }
                // Cleared on every idle, so only the selection that set it is affected.
                suppressScrollSync = false;
            }
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Each new drag re-arms the one-time content scroll log.
                contentScrollLogged = false;
            }
        }
    };
}
