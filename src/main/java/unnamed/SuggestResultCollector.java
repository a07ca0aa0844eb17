/*
 * Called from SuggestAggregator's worker threads, possibly at the same time, so implementations
 * must tolerate concurrent calls.
 */
package unnamed;

/** Takes each suggest provider's result for a query (null when the provider found nothing). */
public interface SuggestResultCollector {
    void addResult(ViewItem result);
}
