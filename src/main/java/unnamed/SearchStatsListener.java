/*
 * Implements the search event listener by wrapping each call in a task that the Scheduler runs
 * with zero delay; all stat logger calls happen inside those tasks. A start sets the query and
 * marks the search start. A later query replaces the logged query. A result records its outcome
 * and marks the stop. Request and page events are ignored.
 */
package unnamed;

import android.content.Context;

import com.yandex.android.websearch.QuerySource;

import java.util.UUID;

/**
 * Hears the search screen's requests and hands their start, query and outcome to the stat
 * logger, on the component's work thread.
 */
final class SearchStatsListener implements SearchEventListener {
    private final Context context;
    private final Scheduler scheduler;

    SearchStatsListener(Context context, Scheduler scheduler) {
        // The application context is kept rather than the given one, so a listener that outlives a
        // screen does not hold that screen's context.
        this.context = context.getApplicationContext();
        this.scheduler = scheduler;
    }

    @Override
    public void onStart(UUID id, final String query, QuerySource source, boolean regionPrefetched) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                StatLogger logger = LoggerRegistry.getStatLogger();
                logger.setSearchQuery(query);
                logger.onSearchStart();
            }
        }, 0);
    }

    @Override
    public void onQuery(UUID id, final String newQuery) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                LoggerRegistry.getStatLogger().setSearchQuery(newQuery);
            }
        }, 0);
    }

    /** A null reason is a loaded result; otherwise the reason the load failed. */
    @Override
    public void onResult(UUID id, final LoadFailureReason reason) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                StatLogger logger = LoggerRegistry.getStatLogger();
                // For example, a null reason logs "ok", and any other reason logs the text that
                // String.valueOf gives for it.
                logger.setSearchResult(reason == null ? "ok" : String.valueOf(reason));
                logger.onSearchStop();
            }
        }, 0);
    }

    @Override
    public void onRequestEvent(UUID id, SearchRequestEvent event) {
    }

    @Override
    public void onPageEvent(UUID id, String pageId, PageEvent evt) {
    }
}
