/*
 * Supplies the default SERP parts: createAdapter returns a SearchAdapter for a search handle, and
 * createSession returns a SerpSessionManager bound to the context, handler and sink, each call
 * making a new instance.
 */
package unnamed;

import android.content.Context;

/** Фабрика для сборки SERP в SearchView. */
public final class SearchViewFactory implements SerpFactory {
    @Override
    public final SerpAdapter createAdapter(Context context, SearchHandle searchHandle, CombinedHandler browserCallback, AnalyticsSink sink) {
        return new SearchAdapter(context, searchHandle, " ", browserCallback, sink);
    }

    @Override
    public final SessionManager createSession(Context context, CombinedHandler callback2, AnalyticsSink sink) {
        return new SerpSessionManager(context, callback2, sink);
    }
}
