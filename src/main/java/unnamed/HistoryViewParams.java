/*
 * Holds the RecyclerView and SearchHost that HistoryPresenterFactory hands to each
 * SearchHistoryPresenter it builds.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class HistoryViewParams {
    final RecyclerView recyclerView;
    final SearchHost host;

    public HistoryViewParams(RecyclerView view, SearchHost host) {
        this.recyclerView = view;
        this.host = host;
    }
}
