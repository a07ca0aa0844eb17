/*
 * Callback for a selected history entry; SearchHistoryPresenter implements it to run the entry's
 * query.
 */
package unnamed;

interface HistoryItemListener {
    void onHistoryItemSelected(HistoryItem historyItem);
}
