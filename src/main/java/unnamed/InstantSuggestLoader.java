/*
 * Runs one suggest lookup at a time on a single-thread executor created lazily. load cancels any
 * earlier lookup, remembers the new callback and submits the search; the worker turns the response
 * into a SuggestItem and posts it to the main thread, where it is delivered only if that callback
 * is still the current one. cancel also shuts the executor down, and a later load builds a new
 * one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.searchplugin.suggest.instant.model.InstantFact;
import ru.yandex.searchplugin.suggest.instant.model.InstantSuggest;

/**
 * Loads the instant suggestions of a query from the suggest server (through SearchProvider) on a
 * worker thread: the completions of the query and the first fact. Only the answer to the latest
 * query is delivered, on the main thread.
 */
public final class InstantSuggestLoader implements SuggestLoader<SuggestItem> {
    private final SearchProvider provider;
    /**
     * Bound to the main looper at construction, so results land on the main thread whichever
     * thread built the loader.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private Future<?> task;
    private SuggestCallback<SuggestItem> callback;

    public InstantSuggestLoader(Context context, PreferencesProvider config, LocationProvider locationProvider, CallFactory callFactory) {
        this.provider = new SearchProvider(context, config, callFactory, locationProvider);
    }

    @Override
    public void load(final String query, final SuggestCallback<SuggestItem> callback) {
        // Clearing first interrupts the older lookup and makes its pending result fail the
        // identity check below.
        clear();
        this.callback = callback;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        task = executor.submit(new Runnable() {
            @Override
            public void run() {
                SuggestResponse response;
                try {
                    response = (SuggestResponse) provider.search(query);
                } catch (InterruptedException e) {
                    // An interrupt from clear or cancel ends the lookup with no callback at all.
                    return;
                }
                final SuggestItem item = response == null ? null : toItem(query, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Identity, not equality: a result from a superseded load, or one that
                        // finished after clear, is dropped.
                        if (InstantSuggestLoader.this.callback != callback) {
                            return;
                        }
                        if (item == null) {
                            callback.onFailed();
                        } else {
                            callback.onResult(query, item);
                        }
                    }
                });
            }
        });
    }

    static SuggestItem toItem(String query, SuggestResponse response) {
        final List<InstantSuggest> suggestions = new ArrayList<>();
        InstantFact fact = null;
        for (int i = 0; i < response.getItemCount(); i++) {
            final QueryCompletion completion = response.getItem(i);
            // Only the first FactCompletion becomes the fact; every other completion that is not a
            // LinkQueryCompletion is listed as a suggestion. For the completions plain, fact,
            // link, plain, the item holds two suggestions and that fact.
            if (completion instanceof FactCompletion && fact == null) {
                fact = new InstantFact(query, completion.query, ((FactCompletion) completion).fact);
            } else if (!(completion instanceof LinkQueryCompletion)) {
                suggestions.add(new InstantSuggest(query, completion.query));
            }
        }
        return new SuggestItem(suggestions.toArray(new InstantSuggest[suggestions.size()]), fact);
    }

    @Override
    public void clear() {
        callback = null;
        if (task != null) {
            // cancel(true) interrupts the worker if the search is under way.
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public void cancel() {
        clear();
        if (executor != null) {
            // shutdownNow also interrupts whatever is running; setting it to null lets the next
            // load start a fresh executor.
            executor.shutdownNow();
            executor = null;
        }
    }
}
