/*
 * Runs after each filter pass finishes, refreshing the list views and moving the selection back to
 * the first row below any header.
 */
package unnamed;

import android.widget.Filter;

final class SearchFilterCompleteListener implements Filter.FilterListener {
    final SearchTextWatcher owner;
    SearchFilterCompleteListener(final SearchTextWatcher owner) {
        this.owner = owner;
    }
    @Override
    public void onFilterComplete(final int count) {
        owner.adapter.notifyDataSetChanged();
        owner.listView.setSelectionAfterHeaderView();
    }
}
