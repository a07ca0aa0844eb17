/*
 * Keeps a horizontal tab strip in step with its scroll position. The scroll view reports offsets
 * through the listeners created here. computeSelection maps an offset onto the tab at or before it
 * and the next one, with weights summing to one, and updateTabs turns those weights into tab
 * opacity. The offsets array is shared with TabOffsetsProvider, which fills it with tab left
 * edges, and the host learns of tab changes through ScrollStateListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.yandex.searchplugin.view.scroll.YaHorizontalScrollView;

final class TabStripController {

    final TabHost host;
    final ViewGroup container;
    /**
     * Opacity of a tab with zero weight, read from a float resource; a fully weighted tab is drawn
     * opaque.
     */
    final float inactiveAlpha;
    final YaHorizontalScrollView scrollView;
    final TabItemInflater tabAdapter;

    List<? extends TabData> items = null;// список скроллируемых таб
    int[] offsets = null;// стартовые позиции каждой таб
    int offsetIndex = 0;// оптимизация: начинаем просматривать левую границу с этой таб

    List<TextView> tabViews = null;// просто вьюхи табки
    int selectedIndex = -1;// выделенная таба
    int nextIndex = -1;// следующая за ней
    float selectedWeight = -1f;// удельный вес выделенной табы
    float nextWeight = -1f;// следующей

    private final PageChangeListener pageChangeListener = new ScrollPositionListener(this);
    private final PositionListener measureListener = new MeasureListener(this);
    private final SnapPositionCalculator snapCalculator = new TabOffsetsProvider(this);
    private final ScrollProgressListener scrollStateListener = new ScrollStateListener(this);

    TabStripController(final TabHost host,
                       final YaHorizontalScrollView scrollView,
                       final ViewGroup container,
                       final int alphaRes,
                       final int tabLayout,
                       final boolean active) {

        this.host = host;
        this.container = container;
        this.inactiveAlpha = PluralResources.getFloat(container.getContext().getResources(), alphaRes);

        // Listeners and the kept scrollView reference are installed only for an active strip. An
        // inactive one still gets the snapping scroll model, but scrollView stays null, so
        // scrollToTab falls back to updateTabs.
        if (scrollView != null) {
            final ViewportScroller scrollModel = new ViewportScroller(snapCalculator);
            scrollView.setScrollModel(scrollModel);
            if (active) {
                scrollModel.listener = scrollStateListener;
                scrollModel.counter = 1;
                scrollView.setScrollListener(pageChangeListener);
                scrollView.setMeasureListener(measureListener);
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                this.scrollView = scrollView;
            } else {
                this.scrollView = null;
            }
        } else {
            this.scrollView = null;
        }

        this.tabAdapter = new TabViewFactory(this, tabLayout);
    }

    /*package*/ void resetRightMargin() {
        final View child = findVisibleChild();
        if (child != null) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            params.rightMargin = 0;
            child.setLayoutParams(params);
        }
    }

    /**
     * Scans children from the last one backwards and returns the last visible child, or null when
     * none is visible.
     */
    protected View findVisibleChild() {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            final View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    /*package*/ void selectTab(int i) {
        // Clearing first dims the previous pair, so the selection is rebuilt from scratch at the
        // tab's left edge.
        resetSelection();
        scrollToTab(i, 0);
    }

    /*package*/ void scrollToTab(int i, float relative) {
        final int offset;
        if (tabViews.isEmpty()) {
            offset = 0;
        } else {
            final View tab = tabViews.get(i);
            final int left = tab.getLeft();
            // relative is a fraction of the tab width: a tab at left 300 that is 200 wide, with
            // relative 0.5, gives offset 400.
            offset = left + (int) (tab.getWidth() * relative);
        }
        // When no scroll would happen, because the view is absent or already at the offset,
        // updateTabs is called directly so the opacity still matches.
        if (scrollView != null && scrollView.getScrollX() != offset) {
            scrollView.scrollTo(offset, 0);
        } else {
            updateTabs(offset);
        }
    }

    /*package*/ void resetSelection() {
        if (selectedIndex != -1) {
            setTabAlpha(tabViews.get(selectedIndex), 0);
            selectedIndex = -1;
            selectedWeight = 0;
        }
        if (nextIndex != -1) {
            setTabAlpha(tabViews.get(nextIndex), 0);
            nextIndex = -1;
            nextWeight = 0;
        }
    }

    private void setTabAlpha(TextView tab, float weight) {
        // Linear blend from inactiveAlpha at weight 0 to 1 at weight 1; with inactiveAlpha 0.5 and
        // weight 0.8 the alpha is 0.1 + 0.8 = 0.9.
        tab.setAlpha(inactiveAlpha * (1f - weight) + 1f * weight);
    }

    /*package*/ void updateTabs(final int offset) {
        if (!tabViews.isEmpty()) {
            final int oldSelected = selectedIndex;
            final int oldNext = nextIndex;
            computeSelection(offset);
            // Tabs that leave the selected pair are dimmed before the new pair gets its weights,
            // so no stale tab stays highlighted.
            if (selectedIndex != oldSelected || nextIndex != oldNext) {
                if (oldSelected != -1) {
                    setTabAlpha(tabViews.get(oldSelected), 0f);
                }
                if (oldNext != -1) {
                    setTabAlpha(tabViews.get(oldNext), 0f);
                }
            }
            if (selectedIndex != -1) {
                setTabAlpha(tabViews.get(selectedIndex), selectedWeight);
            }
            if (nextIndex != -1) {
                setTabAlpha(tabViews.get(nextIndex), nextWeight);
            }
        }
    }

    /*package*/ void computeSelection(final int offset) {
        final int[] offsets = this.offsets;// оптимизация: исключаем поле доступа
        if (offsets.length != 0) {

            // offsetIndex is walked from its last value instead of searched from zero, so small
            // scroll steps cost few comparisons. Afterwards it is the last tab whose left edge is
            // at or before the offset, or 0 when the offset lies before the first tab.
            while (offsetIndex > 0 && offsets[offsetIndex] > offset) {
                offsetIndex--;
            }
            while (offsetIndex < offsets.length - 1 && offsets[offsetIndex + 1] <= offset) {
                offsetIndex++;
            }

            final int nextIndex;
            final float selectedWeight;
            final float nextWeight;

            // Before the first tab, past the last one, or exactly on a tab edge, one tab takes the
            // whole weight.
            if ((offsetIndex == 0 && offset < offsets[offsetIndex]) ||
                (offsetIndex == offsets.length - 1 && offset > offsets[offsetIndex]) ||
                (offset == offsets[offsetIndex])) {
                nextIndex = -1;
                selectedWeight = 1f;
                nextWeight = 0f;
            } else {// соседние табы
                final int nearOffset = offsets[offsetIndex];
                final int farOffset = offsets[offsetIndex + 1];
                nextIndex = offsetIndex + 1;
                final int span = (farOffset - nearOffset);
                // With offsets 0, 100 and 250 and offset 130, tab 1 gets weight (250-130)/150 =
                // 0.8 and tab 2 gets 0.2.
                selectedWeight = 1f * (farOffset - offset) / span;
                nextWeight = 1f * (offset - nearOffset) / span;
            }
            this.selectedIndex = offsetIndex;
            this.nextIndex = nextIndex;
            this.selectedWeight = selectedWeight;
            this.nextWeight = nextWeight;
        }
    }
}
