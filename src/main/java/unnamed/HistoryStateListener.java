/*
 * Notified of history state codes; SearchHistoryPresenter clears its list on 0 and reloads on 1.
 */
package unnamed;

public interface HistoryStateListener {
    void onStateChanged(int newState);
}
