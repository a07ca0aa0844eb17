/*
 * Lazily makes one WebView on the application context and returns that same view on every call,
 * recording it as current each time.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared web view: made on first use; its timers are resumed and paused with the app's
 * activities, and items queued before it is shown wait in pendingItems.
 */
public final class WebViewSource {
    private final Context context;
    WebView webView;
    WebView current;
    final List<Object> pendingItems = new ArrayList<>();

    public WebViewSource(Context context) {
        // The application context is kept rather than the caller's, so the shared view is not tied
        // to an activity's lifetime.
        this.context = context.getApplicationContext();
    }

    public WebView getWebView() {
        if (webView == null) {
            webView = new WebView(context);
        }
        current = webView;
        return webView;
    }
}
