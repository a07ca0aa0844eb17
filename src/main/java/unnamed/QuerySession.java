/*
 * Ties one query id, its request params and replace flag to a WebSearchController, along with the
 * ControllerSession and response handler currently serving it.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.yandex.android.websearch.ui.WebSearchController;

import java.util.Map;
import java.util.UUID;

/** State of one search query: its id, params, pending session and response handler. */
public final class QuerySession {

    public final UUID queryId;

    final Map<String, String> requestParams;

    final boolean replaceCurrent;

    final WebSearchController controller;

    @Nullable
    private SearchResponseHandler responseHandler;

    @Nullable
    public ControllerSession query;

    public QuerySession(WebSearchController controller, UUID queryId, Map requestParams, @Nullable SearchResponseHandler responseHandler, boolean replaceCurrent) {
        this.controller = controller;
        query = null;
        this.responseHandler = null;
        this.queryId = queryId;
        this.requestParams = requestParams;
        this.responseHandler = responseHandler;
        this.replaceCurrent = replaceCurrent;
    }

    /**
     * Releases the ControllerSession and unlinks the handler from this session; ResultPagesTask
     * checks handler.session, so later tasks from that handler do nothing.
     */
    public final void close() {
        if (query != null) {
            // Both references are nulled, so a second close finds nothing left to release.
            query.release();
            query = null;
        }
        if (responseHandler != null) {
            responseHandler.session = null;
            responseHandler = null;
        }
    }
}
