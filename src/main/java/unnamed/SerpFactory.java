/*
 * The adapter is bound to one search handle, while a session is made from the context, handler and
 * sink alone.
 */
package unnamed;

import android.content.Context;

/**
 * Makes the pieces a results view needs: the adapter over one search handle's pages and the page
 * session for one query.
 */
public interface SerpFactory {
    SerpAdapter createAdapter(Context context, SearchHandle searchHandle, CombinedHandler handler, AnalyticsSink sink);

    SessionManager createSession(Context context, CombinedHandler handler, AnalyticsSink sink);
}
