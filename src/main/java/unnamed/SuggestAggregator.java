/*
 * Runs each provider's search on a fixed thread pool made on first load, sized to the provider
 * count at that moment with at least one thread, and kept until destroy. The futures of the
 * current query sit in running so the next startLoading or stop can cancel them with interruption.
 * The ready flag turns false when a provider is added and true again only in destroy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Asks every registered provider for a query at once, on worker threads, and hands each result to
 * the query's collector. A new query cancels the loads still running for the previous one. It is
 * {@link #ready} for providers when new or destroyed.
 */
public final class SuggestAggregator {
    private final List<SuggestProvider> providers = new ArrayList<>(2);
    private final List<Future<?>> running = new ArrayList<>(2);
    private ExecutorService executor;
    boolean ready = true;

    final void reset() {
        // Stopped first so no loads of the old providers keep running.
        stop();
        providers.clear();
    }

    final void addProvider(SuggestProvider provider) {
        providers.add(provider);
        ready = false;
    }

    /** Returns how many providers were started; each of them reports once to the collector. */
    final int startLoading(final String query, final SuggestResultCollector collector) {
        stop();
        if (executor == null) {
            // Sized once, so providers added later share the same threads; for example two
            // providers give two threads and zero providers give one.
            executor = Executors.newFixedThreadPool(Math.max(1, providers.size()));
        }
        for (final SuggestProvider provider : providers) {
            running.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Stays null when the search throws InterruptedException, so the collector
                    // still gets one call for that provider.
                    ViewItem result = null;
                    try {
                        result = provider.search(query);
                    } catch (InterruptedException ignored) {
                    } finally {
                        // In finally so the collector is told even on interruption; a runtime
                        // exception from search also passes through here, reporting null before
                        // the exception ends the task.
                        collector.addResult(result);
                    }
                }
            }));
        }
        return providers.size();
    }

    final void destroy() {
        reset();
        if (executor != null) {
            // shutdownNow interrupts tasks still running; executor is set to null so a later
            // startLoading makes a new pool.
            executor.shutdownNow();
            executor = null;
        }
        ready = true;
    }

    /** Cancels the loads still running; the providers stay. */
    final void stop() {
        for (Future<?> future : running) {
            // cancel(true) interrupts a running search; a search that then throws
            // InterruptedException reports null to the collector.
            future.cancel(true);
        }
        running.clear();
    }
}
