package unnamed;

import android.view.View;

/**
 * Helpers for treating plain views as search views.
 */
public final class SearchViews {
    /**
     * Returns null when the view does not implement SearchView2, so callers must check.
     */
    public static SearchView2 asSearchView(final View target) {
        SearchView2 view = null;
        if (target instanceof SearchView2) {
            view = (SearchView2) target;
        }
        return view;
    }
}
