/*
 * Starts and tracks suggest sessions for typed queries, with only the newest one kept as current.
 * load reuses the current session when the query repeats. Otherwise it detaches the old session's
 * listener and starts a new session across the aggregator's providers. Finished sessions reach the
 * callback through ResultFilter. cancel and clear both drop the callback and the current session;
 * cancel destroys the aggregator and clear stops it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import ru.yandex.common.location.LocationProvider;

public final class SuggestSessionManager implements SuggestLoader<SuggestSession> {
    private final Context context;
    private final PreferencesProvider suggestProvider;
    private final LocationProvider locationProvider;
    private final CallFactory iconLoader;

    private final SuggestAggregator store = new SuggestAggregator();
    SuggestSession currentSession = null;
    private SessionListener sessionListener = new ResultFilter(this);
    SuggestCallback<SuggestSession> callback = null;

    public SuggestSessionManager(Context context, PreferencesProvider suggestsJsonProvider,
                                 LocationProvider locationProvider, CallFactory callFactory) {
        // Keeps the application context, so providers built from it do not hold the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.suggestProvider = suggestsJsonProvider;
        this.iconLoader = callFactory;
        this.locationProvider = locationProvider;
    }

    @Override
    public final void load(String query, SuggestCallback<SuggestSession> callback) {
        // An empty or null query starts nothing and leaves the current session and callback as
        // they were.
        if (TextUtils.isEmpty(query)) {
            return;
        }

        if (store.ready) {
            store.reset();
            store.addProvider(new AppSearchProvider(context));
            store.addProvider(new SearchProvider(context, suggestProvider, iconLoader, locationProvider));
        }
        if (currentSession != null) {
            // Same query: only the callback is replaced; a finished session is delivered at once,
            // and a loading one will report through ResultFilter.
            if (TextUtils.equals(query, currentSession.query)) {
                this.callback = callback;
                if (currentSession.state == SuggestSession.STATE_FINISHED && callback != null) {
                    callback.onResult(currentSession.query, currentSession);
                }
                return;
            }
            // Detaching the old session stops its late results from being delivered.
            currentSession.listener = null;
        }
        this.callback = callback;
        currentSession = new SuggestSession(query, store);
        currentSession.listener = sessionListener;
        SuggestSession session = currentSession;
        session.state = SuggestSession.STATE_LOADING;
        int started = session.source.startLoading(session.query, session);
        // The count is added after startLoading; if no provider started, it stays at zero and the
        // session finishes now with an empty result list.
        if (session.pendingCount.addAndGet(started) == 0) {
            session.finish();
        }
    }

    @Override
    public final void cancel() {
        callback = null;
        currentSession = null;
        store.destroy();
    }

    @Override
    public final void clear() {
        callback = null;
        currentSession = null;
        store.stop();
    }
}
