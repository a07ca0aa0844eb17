/*
 * Takes the callbacks from parsing a multipart reply and sends each one on. Storage goes to the
 * session store under its request id, and meta info goes to a ResultPagesTask posted on the
 * inherited handler. The final reply, or its error, goes to postResult. Because of the post, page
 * preparation runs on the handler's thread rather than on the thread doing the parsing.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.SearchResponse;
import com.yandex.android.websearch.ui.WebSearchController;

import java.util.UUID;

/**
 * Takes one multipart search reply as it is parsed: the page parts' storage goes to the app's
 * session store (where the page views read their HTML), the pages are prepared as soon as the
 * (pre-)meta info comes, and the reply or its error code ends the request.
 */
final class MultipartResponseHandler extends SearchResponseHandler<SearchResult> implements SearchListener {
    private final SessionStorage sessionStorage;

    MultipartResponseHandler(WebSearchController<SearchResult> controller, SessionStorage sessionStorage) {
        super(controller);
        this.sessionStorage = sessionStorage;
    }

    @Override
    public void onResponse(int errorCode, SearchResponse response) {
        // A null response still passes its error code on, with a null result, so a failed request
        // ends too.
        postResult(errorCode, response == null ? null : new SearchResult(response));
    }

    @Override
    public void onMetaInfo(MetaInfo info) {
        handler.post(new ResultPagesTask(this, info));
    }

    @Override
    public void onRequestState(UUID requestId, ResponseStorage storage) {
        sessionStorage.put(requestId, storage);
    }
}
