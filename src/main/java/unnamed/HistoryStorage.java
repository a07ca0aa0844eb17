/*
 * Persistence contract for history items, implemented by HistoryDatabase and called from
 * HistoryStorageHandler on its looper.
 */
package unnamed;

import java.util.List;
import java.util.Map;

interface HistoryStorage {
    void save(HistoryItem historyItem);

    void saveAll(Map<String, Long> items);

    /**
     * Returns how many rows were removed.
     */
    int deleteByTime(long timestamp);

    List<HistoryItem> getAll();

    void clear();
}
