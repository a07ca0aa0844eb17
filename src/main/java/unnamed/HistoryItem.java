/*
 * Immutable pair of a query and its time in milliseconds; the one-argument constructor stamps it
 * with the current time.
 */
package unnamed;

public final class HistoryItem {
    public final String query;
    public final long timestamp;

    public HistoryItem(String query) {
        this(query, System.currentTimeMillis());
    }

    public HistoryItem(String query, long timestamp) {
        this.query = query;
        this.timestamp = timestamp;
    }
}
