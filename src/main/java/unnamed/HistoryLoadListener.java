/*
 * Receives loaded items and deletions by timestamp, delivered on the main thread through
 * HistoryStateHandler.
 */
package unnamed;

import java.util.List;

public interface HistoryLoadListener {
    void onItemsLoaded(List<HistoryItem> items);

    void onItemDeleted(long timestamp);
}
