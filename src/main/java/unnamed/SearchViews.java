package unnamed;

import android.view.View;

/**
 * Helpers for treating plain views as search views.
 */
public final class SearchViews {
    /**
     * Returns null when the view does not implement SerpPageView, so callers must check.
     */
    public static SerpPageView asSearchView(final View target) {
        SerpPageView view = null;
        if (target instanceof SerpPageView) {
            view = (SerpPageView) target;
        }
        return view;
    }
}
