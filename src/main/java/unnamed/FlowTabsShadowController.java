/*
 * Reacts to scroll events of a FlowTabsView. While scrolling down, it marks the selected tab in
 * visibleTabs and, if the view drops a shadow on scroll, shows the shadow view. When scrolling
 * stops, it clears that bit and hides the shadow; flings up are ignored.
 */
package unnamed;

import android.view.View;

import com.yandex.android.websearch.ui.FlowTabsView;

import java.util.BitSet;

/** Manages shadow of FlowTabs view. */
public final class FlowTabsShadowController implements ScrollListener {
    public final FlowTabsView view;
    public int selectedIndex = -1;

    public int tabCount = 0;

    /** indication of visibility of all FlowTabs items by bits. */
    public BitSet visibleTabs;

    public FlowTabsShadowController(final FlowTabsView flowTabsView) {
        view = flowTabsView;
        visibleTabs = new BitSet(0);
    }

    @Override
    public final void onScrollDown() {
        setTabVisible(selectedIndex, true);

        if (view.dropShadowOnScroll) {
            // Layout is requested only when the visibility actually changes, so repeated scroll
            // events do not trigger relayouts.
            if (view.getShadowView().getVisibility() != View.VISIBLE) {
                view.getShadowView().setVisibility(View.VISIBLE);
                view.requestLayout();
            }
        }
    }

    @Override
    public final void onFlingUp() {
    }

    @Override
    public final void onScrollStopped() {
        setTabVisible(selectedIndex, false);

        if (view.dropShadowOnScroll) {
            if (view.getShadowView().getVisibility() != View.GONE) {
                view.getShadowView().setVisibility(View.GONE);
                view.requestLayout();
            }
        }
    }

    public final boolean isValidIndex(int index) {
        // The default selectedIndex of -1, or any index at or past tabCount, is rejected, so such
        // indices never touch visibleTabs.
        return index >= 0 && index < tabCount;
    }

    private void setTabVisible(int i, boolean visible) {
        if (isValidIndex(i)) {
            visibleTabs.set(i, visible);
        }
    }

}
