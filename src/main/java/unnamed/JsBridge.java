/*
 * Load tracker shared by BrowserWebViewClient and PageFinishedTask. It holds the URLs being
 * loaded, the handler that tasks are posted to, and the callback told when a page has fully
 * loaded.
 */
package unnamed;

import android.os.Handler;

final class JsBridge {
    final Handler handler = new Handler();
    BrowserCallbacks loadCallback;
    String pendingUrl;
    String redirectUrl;

    final void pageCompletelyLoaded(final String url) {
        logEvent("pageCompletelyLoaded", url);
        if (loadCallback != null) {
            loadCallback.onPageLoaded(url);
        }
        // Both URLs are cleared, so the next load starts with nothing recorded.
        pendingUrl = null;
        redirectUrl = null;
    }

    static void logEvent(final String event, final String url) {
        new StringBuilder().append(event).append(" url ").append(url);
    }
}
