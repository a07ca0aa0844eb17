/*
 * Web view client for a SearchWebView. It tracks the URL being loaded, reports page finishes and
 * request errors, serves stored content for one URL and routes links. onPageStarted records a new
 * URL, and onPageFinished for that same URL runs onUrlLoaded, hides progress, syncs cookies and
 * reports the finish. shouldInterceptRequest answers the content URL from response storage,
 * wrapping the stream in a TrackingInputStream that later calls back onUrlLoaded or showError.
 * Link decisions come from a WebViewLinkResolver.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yandex.android.websearch.ui.web.SearchWebView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

public final class SearchWebViewClient extends WebViewClient {
    /**
     * Decides for each link whether shouldOverrideUrlLoading blocks it, reloads it with parameters
     * or lets the web view load it.
     */
    private final LinkResolver linkResolver;
    /**
     * Package-visible so that WebViewLinkResolver can read its extra headers and current URL.
     */
    final SearchWebView webView;

    public SearchWebViewClient(SearchWebView searchWebView, UrlPolicy policy) {
        this.webView = searchWebView;
        this.linkResolver = new WebViewLinkResolver(this, policy);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // Only the URL recorded by onPageStarted counts; finishes for any other URL are ignored.
        if (UrlUtils.isSameUrl(url, SearchWebView.getLoadedUrl(this.webView))) {
            onUrlLoaded(url);
            SearchWebView.hideProgress(this.webView);
            CookieSyncManager.getInstance().sync();
            SearchWebView.setLoadedUrl(this.webView, null);
            // The request id is cleared after reporting, so PAGE_FINISHED goes out at most once
            // per id.
            if (SearchWebView.getRequestId(this.webView) != null) {
                SearchWebView.getPageReporter(this.webView).onPageEvent(SearchWebView.getRequestId(this.webView), SearchWebView.getBaseUrl(this.webView), PageEvent.PAGE_FINISHED);
                SearchWebView.clearRequestId(this.webView);
            }
        }
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // A URL is recorded only while the view is not marked loaded and the URL differs from the
        // one already recorded.
        if (!UrlUtils.isSameUrl(url, SearchWebView.getLoadedUrl(this.webView)) && !SearchWebView.isLoaded(this.webView)) {
            SearchWebView.setLoadedUrl(this.webView, url);
        }
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // The failed content is replaced by a blank page before any error screen is shown.
        this.webView.getWebView().loadUrl("about:blank");
        // connection-level failures get the network-dependent error screen
        switch (errorCode) {
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_IO:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_HOST_LOOKUP:
                showError();
                break;
            default:
                // All other codes use screen type 4, the same type shown when stored content
                // cannot be served.
                SearchWebView.showErrorScreen(this.webView, 4);
                break;
        }
        // Resetting both the recorded URL and the loaded flag lets a later page start be recorded
        // again.
        SearchWebView.setLoadedUrl(this.webView, null);
        SearchWebView.setLoaded(this.webView, false);
        new StringBuilder("Can't load: [").append(failingUrl).append("] reason: ").append(description).append(" [").append(errorCode).append("]");
        // Clearing the request id here also means onPageFinished will not report PAGE_FINISHED for
        // it.
        if (SearchWebView.getRequestId(this.webView) != null) {
            SearchWebView.getPageReporter(this.webView).onRequestEvent(SearchWebView.getRequestId(this.webView), SearchRequestEvent.ERROR);
            SearchWebView.clearRequestId(this.webView);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        WebResourceResponse webResourceResponse;
        // Only the single configured content URL is intercepted, and only while content data is
        // set; every other request gets the default handling.
        if (SearchWebView.getContentData(this.webView) != null && TextUtils.equals(SearchWebView.getContentUrl(this.webView), url)) {
            try {
                InputStream inputStream = null;
                String key;
                // Storage is looked up by the parent request id; if it is missing, the code falls
                // through to the error path.
                ResponseStorage responses = SearchWebView.getScreenProvider(this.webView).get(SearchWebView.getParentRequestId(this.webView));
                if (responses != null) {
                    // Three waits on the same key supply the MIME type from value, the encoding
                    // from key and the body from data; waitForEntry may block, and an interrupt
                    // leads to the error path.
                    StorageEntry valueEntry = responses.waitForEntry(SearchWebView.getContentData(this.webView));
                    String type = valueEntry != null ? valueEntry.value : null;
                    StorageEntry keyEntry = responses.waitForEntry(SearchWebView.getContentData(this.webView));
                    key = keyEntry != null ? keyEntry.key : null;
                    StorageEntry dataEntry = responses.waitForEntry(SearchWebView.getContentData(this.webView));
                    if (dataEntry != null) {
                        inputStream = dataEntry.data.getInputStream();
                    }
                    if (inputStream != null) {
                        // The wrapping stream reports PAGE_WAS_READ or ERROR for the request, then
                        // calls onUrlLoaded or showError for this URL.
                        return new WebResourceResponse(type, key, new TrackingInputStream(view, inputStream, this, SearchWebView.getRequestId(this.webView), SearchWebView.getBaseUrl(this.webView), SearchWebView.getPageReporter(this.webView), url, (byte) 0));
                    }
                }
            } catch (InterruptedException e) {
            }
            // Reached when the storage, an entry or the stream is missing, or on an interrupt. The
            // error screen is posted to the UI thread, and an empty body is returned so the web
            // view still gets a response.
            view.post(new Runnable() {
                @Override
                public final void run() {
                    SearchWebView.showErrorScreen(SearchWebViewClient.this.webView, 4);
                }
            });
            ByteArrayInputStream empty = new ByteArrayInputStream(new byte[0]);
            webResourceResponse = new WebResourceResponse("text/plain", Charset.defaultCharset().name(), empty);
        } else {
            webResourceResponse = super.shouldInterceptRequest(view, url);
        }
        return webResourceResponse;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning true for HANDLE_EXTERNALLY stops the web view from loading the link itself.
        int action = this.linkResolver.resolve(url);
        if (action == LinkAction.HANDLE_EXTERNALLY) {
            return true;
        } else if (action == LinkAction.LOAD_WITH_PARAMS) {
            String url2;
            // Example: page headers {a=1} turn a link x?q=2 into x?q=2&a=1; with no headers, the
            // link is reloaded unchanged.
            if (CollectionUtils.isEmpty(SearchWebView.getPageHeaders(this.webView))) {
                url2 = url;
            } else {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (Map.Entry<String, String> entry : SearchWebView.getPageHeaders(this.webView).entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                url2 = builder.build().toString();
            }
            // The reload is done here and true is returned, so the web view skips its own load of
            // the original URL.
            WebViewUtils.loadUrlSafely(view, url2, SearchWebView.getExtraHeaders(this.webView));
            return true;
        } else if (action == LinkAction.LOAD_IN_WEBVIEW) {
            return false;
        } else {
            // Any value other than the three actions throws.
            throw new RuntimeException();
        }
    }

    /**
     * Does nothing once the view is marked loaded or destroyed, and otherwise marks it loaded. On
     * a search host with a JavaScript bridge, it clears the bridge's handlers and injects its
     * script, and hides progress only when there is no script. Called from onPageFinished and from
     * TrackingInputStream.
     */
    final void onUrlLoaded(final String url) {
        if (!SearchWebView.isLoaded(this.webView) && !SearchWebView.isDestroyed(this.webView)) {
            if (SearchWebView.getJavascriptBridge(this.webView) == null || !SearchHosts.isSearchHost(url)) {
                SearchWebView.hideProgress(this.webView);
            } else {
                SearchWebView.getJavascriptBridge(this.webView).registeredHandlers.clear();
                String script = SearchWebView.getJavascriptBridge(this.webView).loadScript(this.webView.getContext());
                if (script != null) {
                    this.webView.evaluateScript(script);
                } else {
                    SearchWebView.hideProgress(this.webView);
                }
            }
            SearchWebView.setLoaded(this.webView, true);
        }
    }

    /**
     * Also reached from TrackingInputStream when reading stored content fails; the screen is type
     * 8 with a network and 7 without.
     */
    final void showError() {
        if (NetworkUtils.isNetworkAvailable(this.webView.getContext())) {
            SearchWebView.showErrorScreen(this.webView, 8);
        } else {
            SearchWebView.showErrorScreen(this.webView, 7);
        }
    }
}
