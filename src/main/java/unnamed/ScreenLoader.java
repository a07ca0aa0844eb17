/*
 * Page loader for the ajax view. It loads only requests that have an origin, and it builds each
 * page from a provider session plus script text from the view's jsApi. When a page can be reused,
 * it reports the chosen value to the view's callbacks.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.UUID;

/* package */ final class ScreenLoader extends PageLoader {
    @NonNull
    private final ScreenProvider provider;
    @NonNull /* package */ final AjaxSerpWebView webView;

    public ScreenLoader(@NonNull final AjaxSerpWebView webView, @NonNull final PageInterceptor pageInterceptor, @NonNull final ScreenProvider provider) {
        super(webView.getWebView(), Collections.singletonList(pageInterceptor));
        this.webView = webView;
        this.provider = provider;
    }

    @Override
    protected final boolean shouldLoad(@NonNull final PageRequest request2) {
        final LoadRequest request = (LoadRequest) request2;
        return request.getOrigin() != null;
    }

    @Override
    protected final boolean canReuse(@NonNull final PageRequest request2, @NonNull final PageHolder page2) {
        final LoadRequest request = (LoadRequest) request2;
        final ScreenLoadResult page = (ScreenLoadResult) page2;

        // The request's origin wins, and the page's url loader is used only when the request has
        // none; reuse happens only when one of the two is non-null.
        LoadFailureReason out = request.getOrigin();
        if (out == null) {
            out = page.getPage().getUrlLoader();
        }

        if (out != null) {
            UUID replyId = request.getRequestId();
            // Reported only for requests that carry an id.
            if (replyId != null && webView.callbacks != null) {
                webView.callbacks.onResult(replyId, out);
            }
        }
        return out != null;
    }

    @NonNull
    @Override
    protected final PageHolder createPage(@NonNull final PageRequest request2) {
        final LoadRequest request = (LoadRequest) request2;
        final ScreenSession session = provider.createSession(request);
        // Needs jsApi to be set; attachJsBridge assigns it before this loader exists.
        final TextProvider data = webView.jsApi.createSession(request, session.getLogger());
        return new ScreenLoadResult(session, data);
    }
}
