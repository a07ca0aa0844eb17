/*
 * Feeds WebView page events into the view's screen loader and answers resource requests. Each of
 * the start, error and finish callbacks takes the lock of the loader reached through the
 * urlChecker, and the error and finish callbacks forward to its state. Resource requests are
 * answered with a local response, by the first matching interceptor, or by the default client.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Iterator;

/* package */ final class AjaxSerpWebViewClient extends WebViewClient {
    /* package */
    @NonNull
    final AjaxSerpWebView view;

    /* package */ AjaxSerpWebViewClient(@NonNull final AjaxSerpWebView view) {
        this.view = view;
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // screenLoader must already be set by attachJsBridge when pages start loading.
        final UrlStateChecker loader = this.view.screenLoader.urlChecker;

        // With an empty body this only waits until no other thread holds the lock.
        synchronized (loader.loader.lock) {
        }
    }

    @Override
    public final void onReceivedError(final WebView view, final int codeCrap, final String codeReason, final String url) {
        new StringBuilder("onReceivedError ").append(codeCrap).append("   ").append(url);
        super.onReceivedError(view, codeCrap, codeReason, url);
        final UrlStateChecker checker = this.view.screenLoader.urlChecker;

        synchronized (checker.loader.lock) {
            checker.loader.state.onReceivedError(codeCrap, codeReason, url);
        }
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        final UrlStateChecker loader = this.view.screenLoader.urlChecker;

        synchronized (loader.loader.lock) {
            loader.loader.state.onPageFinished(url);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        final PageList list = this.view.screenLoader.urlChecker.loader.listeners;
        final Uri uri = Uri.parse(url);
        WebResourceResponse out = null;

        // A url with no path is never intercepted and goes to the default handling.
        if (uri.getPath() != null) {
            // Any request to the same authority as LocalAppRequests.BASE_URI gets the local
            // response, whatever its path.
            if (ObjectUtils.equal(uri.getAuthority(), LocalAppRequests.BASE_URI.getAuthority())) {
                out = LocalAppRequests.createLocalResponse();
            } else {
                final Iterator<PageInterceptor> interceptors = list.pages.iterator();

                while (interceptors.hasNext()) {
                    final PageInterceptor interceptor = interceptors.next();
                    // Interceptors are tried in list order, and the first that accepts the uri
                    // ends the search; if its answer is null, the request still falls back to the
                    // default.
                    if (interceptor.shouldIntercept(uri)) {
                        out = interceptor.interceptPage(list.client.getPage());
                        break;
                    }
                }
            }
        } else {
            new StringBuilder("Empty path in ").append(uri);
        }

        return out != null ? out : super.shouldInterceptRequest(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        UrlStateChecker loader = this.view.screenLoader.urlChecker;

        // Returning true keeps WebView from loading the url, so every url the checker matches is
        // left to the app.
        return loader.matchesUrl(url);
    }
}
