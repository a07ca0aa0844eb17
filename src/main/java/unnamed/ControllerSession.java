/*
 * Builds one SessionManager from a WebSearchController's view callback, response factory, context
 * and listener, and turns it into a SerpAdapter on demand. The request may already have been
 * prepared in pending. Otherwise resolve creates it from the stored session id, request id and
 * params. Release then drops both the manager and the request, so after one resolve both
 * references are null.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.ui.WebSearchController;

import java.util.Map;
import java.util.UUID;

public final class ControllerSession implements ResultProvider {
    @Nullable
    SerpRequest pending;
    public SessionManager searchView;

    final UUID sessionId;
    final UUID requestId;
    final Map<String, String> extraParams;

    public ControllerSession(WebSearchController<?> searchView, UUID sessionId, UUID requestId, Map<String, String> extraParams) {
        pending = null;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.extraParams = extraParams;
        final SearchViewCallback callback = WebSearchController.getView(searchView);
        final SerpFactory responseFactory = WebSearchController.getResponseFactory(searchView);
        final CombinedHandler handler = callback.getJavaScriptApiDelegate();
        this.searchView = responseFactory.createSession(WebSearchController.getContext(searchView), handler, callback.getWebChromeClientHost());
        this.searchView.setListener(WebSearchController.getListener(searchView));
    }

    @Override
    public final SerpAdapter resolve(boolean showExtraPages, @Nullable MetaInfo metaInfo) {
        // A request that was set from outside, as ResultPagesTask does, is used as is; otherwise
        // one is created here from the given metaInfo.
        if (pending == null) {
            pending = searchView.createRequest(metaInfo, sessionId, requestId, extraParams);
        }
        final SerpAdapter result = pending.resolve(showExtraPages, metaInfo);
        release();
        return result;
    }

    final void release() {
        searchView = null;
        pending = null;
    }
}
