/*
 * Contract for search-history operations: recording a query, loading items and deleting one by
 * timestamp through a HistoryLoadListener, clearing all, and registering state listeners.
 */
package unnamed;

public interface HistoryController {
    void addQuery(String query);

    void loadItems(HistoryLoadListener listener);

    /**
     * Items are identified only by timestamp, matching HistoryStorage.deleteByTime.
     */
    void deleteItem(HistoryLoadListener listener, long timestamp);

    void clearAll();

    void addStateListener(HistoryStateListener listener);

    void removeStateListener(HistoryStateListener listener);

    void refresh();
}
