/*
 * Holds the context, handler and sink of one query's session, together with a map from key to page
 * view. Each createRequest returns a new SessionRequest that is handed this manager, so all
 * requests of the session share the map, the listener and the vertical fields.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.yandex.android.websearch.net.MetaInfo;

import java.util.Map;
import java.util.UUID;

/**
 * The web pages session of one query: keeps one results view a page id, so that a page loaded
 * as soon as its part arrived is shown by the adapter without loading again.
 */
public final class SerpSessionManager implements SessionManager {
    final Context context;
    final CombinedHandler handler;
    final AnalyticsSink sink;
    /**
     * ArrayMap is not synchronized, so this map must be used from one thread.
     */
    final Map<String, SerpPageView> sessionsByKey = new ArrayMap<>();
    /** The page that shows a kept search instead of a web page, and that search; none by default. */
    String vertical;
    SearchHandle verticalArgs;
    Feature listener;

    public SerpSessionManager(Context context, CombinedHandler handler, AnalyticsSink sink) {
        this.context = context;
        this.handler = handler;
        this.sink = sink;
    }

    @Override
    public final void setListener(Feature listener) {
        this.listener = listener;
    }

    @Override
    public final SerpRequest createRequest(MetaInfo metaInfo, UUID sessionId, UUID requestId, Map<String, String> extraParams) {
        return new SessionRequest(this, sessionId, requestId, extraParams);
    }
}
