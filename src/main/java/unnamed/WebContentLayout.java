/*
 * Layout that inflates a web view and an error view, connects the chrome client and configures the
 * web view. It enables JavaScript, geolocation, multiple windows, app cache in the context's cache
 * directory, DOM storage, databases and the client's user agent. Content and universal file access
 * are turned off and third-party cookies accepted where the API level offers those settings.
 * Subclasses get the web view and error state, run scripts through evaluateScript and clear the
 * chrome client's state through stopLoading2.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.ui.ErrorView;
import com.yandex.android.websearch.ui.web.ObservableWebView;

@SuppressLint({"ViewConstructor", "SetJavaScriptEnabled"})
public abstract class WebContentLayout extends RelativeLayout {
    private final SearchChromeClient chromeClient;
    private final ObservableWebView webView;
    private final ErrorViewState errorScreen;

    public WebContentLayout(Context context, SearchChromeClient chromeClient) {
        super(context);
        // The layout must contain a view for each id looked up below, of the cast type; otherwise
        // a cast or a later call on it fails.
        inflate(context, R.layout.ya_search_common_view_web_content, this);
        this.webView = (ObservableWebView) findViewById(IdResources.web_content_view);
        ErrorView errorView = (ErrorView) findViewById(IdResources.web_error_screen);
        this.errorScreen = new ErrorViewState(errorView);
        this.webView.setWebChromeClient(chromeClient);
        this.chromeClient = chromeClient;
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The user agent is read from the chrome client once, at construction.
        webSettings.setUserAgentString(chromeClient.getUserAgent());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Each setting below exists only from the checked API level on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void evaluateScript(final String script) {
        // From KitKat the script runs through evaluateJavascript with no result callback; earlier
        // versions load it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.evaluateJavascript(script, null);
        } else {
            this.webView.loadUrl("javascript:" + script);
        }
    }

    public ErrorViewState getErrorScreen() {
        return this.errorScreen;
    }

    public ObservableWebView getWebView() {
        return this.webView;
    }

    public void reload() {
    }

    public void stopLoading2() {
        this.chromeClient.clearState();
    }

    // The same tracker receives both the scroll changes and the touch events of the web view.
    public void setScrollDetector(ScrollTracker scrollDetector) {
        this.webView.setOnScrollChangedListener(scrollDetector);
        this.webView.setOnTouchListener(scrollDetector);
    }

    // Adds two fixed query extras, each set to "1", to the given arguments.
    public static void applyDefaultArgs(QueryArgs args) {
        args.putExtra("appsearch-header", "1");
        args.putExtra("disable_intents", "1");
    }
}
