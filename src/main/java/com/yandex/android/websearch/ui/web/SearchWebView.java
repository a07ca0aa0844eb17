/*
 * Wraps a web view for search result pages. load records a request's URL or inline content and
 * builds a JavaScript bridge, and setExtraHeaders then performs the actual navigation unless the
 * page is already loaded. The flags loaded, restored, resumed and shrinked are shared with the web
 * view client, the JavaScript handlers and the saved-state code, and they decide whether a page is
 * reloaded, served from cache, or reported as finished. reload and stopLoading2 pause and resume
 * the web view and emit loading events, while clear tears it down for good. Static accessors
 * expose private state to collaborating classes.
 */
package com.yandex.android.websearch.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yandex.android.websearch.net.MetaInfo$Page;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.UUID;

import unnamed.DimenResources;
import unnamed.ErrorReporter;
import unnamed.LoadingEventPoster;
import unnamed.ExpansionListener;
import unnamed.Feature;
import unnamed.FreezeAction;
import unnamed.HandlerBundle;
import unnamed.HeaderVisibilityController;
import unnamed.LoadCallback;
import unnamed.LoadingListener;
import unnamed.NativeApi;
import unnamed.PageEvent;
import unnamed.FlagChangeListener;
import unnamed.ReadyHandler;
import unnamed.ScrollTracker;
import unnamed.SearchChromeClient;
import unnamed.SearchRequestEvent;
import unnamed.SearchEventListener;
import unnamed.SerpPageView;
import unnamed.SearchWebViewClient;
import unnamed.SessionStorage;
import unnamed.StringCallback;
import unnamed.ExperimentFlags;
import unnamed.UrlPolicy;
import unnamed.UrlTransformer;
import unnamed.UrlUtils;
import unnamed.VoiceHandler;
import unnamed.WebContentLayout;
import unnamed.WebViewUtils;
import unnamed.CombinedHandler;

@SuppressLint("ViewConstructor")
public final class SearchWebView extends WebContentLayout implements FlagChangeListener, ExpansionListener, SerpPageView {

    private final SessionStorage screenProvider;
    private final SearchEventListener pageReporter;
    private final HandlerBundle javascriptApi;
    private final LoadingListener logger;
    private final CombinedHandler nativeHandler;
    /**
     * Hands scripts sent back by the JavaScript bridge to this view's evaluateScript; passed along
     * when the page is notified to unfreeze.
     */
    private final StringCallback jsEvaluator = new StringCallback() {
        @Override
        public final void onMessage(String string) {
            SearchWebView.this.evaluateScript(string);
        }
    };

    private UUID parentRequestId;
    /**
     * Set by loadContent; while it is non-null, page-ready and page-started events and the
     * cancellation in clear are reported against it.
     */
    UUID requestId;
    /**
     * URL, по которому загрузились в вебвью.
     */
    private String loadedUrl;
    /**
     * URL, по которому вебвью может загрузить контент.
     */
    private String contentUrl;
    /**
     * Inline page content stored next to contentUrl and saved with the state; setExtraHeaders
     * loads only contentUrl.
     */
    private String contentData;
    String baseUrl;
    /**
     * True once the current content counts as loaded. While it is true setExtraHeaders does
     * nothing, and loadContent keeps it only when the same URL is requested again.
     */
    boolean loaded = false;
    /**
     * Written by setVisibleState and returned by the ready handler's isResumed.
     */
    volatile boolean shrinked;
    /**
     * Set after a state restore and cleared by each new load; while it is set, voice answers are
     * dropped and loads prefer the cache.
     */
    boolean restored = false;
    private Map<String, String> pageHeaders;
    private NativeApi javascriptBridge;
    Map<String, String> extraHeaders;
    private boolean destroyed;
    /**
     * True between stopLoading2 and reload; hideProgress and voice answers both require it.
     */
    boolean resumed;
    private Feature customizedHosts;

    /**
     * Puts the error screen into the given state and reports loading as finished with a fixed
     * message.
     */
    public static void showErrorScreen(SearchWebView view, int errorCode) {
        view.getErrorScreen().setState(errorCode);
        view.logger.onLoadingFinished("Error screen showed");
    }

    /**
     * Returns the value it stores, so callers can assign and test in one expression.
     */
    public static boolean setLoaded(SearchWebView view, boolean loaded) {
        view.loaded = loaded;
        return loaded;
    }

    public static String setLoadedUrl(SearchWebView view, String loadedUrl) {
        view.loadedUrl = loadedUrl;
        return loadedUrl;
    }

    /**
     * Loading is reported finished only when the view is both resumed and loaded; otherwise
     * nothing is posted.
     */
    public static void hideProgress(SearchWebView view) {
        if (view.resumed && view.loaded) {
            view.logger.onLoadingFinished("hide progress in web view, and webview is active");
        }
    }

    public static String getLoadedUrl(SearchWebView view) {
        return view.loadedUrl;
    }

    public static UUID getRequestId(SearchWebView view) {
        return view.requestId;
    }

    public static String getBaseUrl(SearchWebView view) {
        return view.baseUrl;
    }

    public static SearchEventListener getPageReporter(SearchWebView view) {
        return view.pageReporter;
    }

    /**
     * Always returns null, which is the new value of requestId.
     */
    public static UUID clearRequestId(SearchWebView view) {
        view.requestId = null;
        return null;
    }

    public static boolean isLoaded(SearchWebView view) {
        return view.loaded;
    }

    public static String getContentData(SearchWebView view) {
        return view.contentData;
    }

    public static String getContentUrl(SearchWebView view) {
        return view.contentUrl;
    }

    public static UUID getParentRequestId(SearchWebView view) {
        return view.parentRequestId;
    }

    public static SessionStorage getScreenProvider(SearchWebView view) {
        return view.screenProvider;
    }

    public static Map<String, String> getPageHeaders(SearchWebView view) {
        return view.pageHeaders;
    }

    public static Map getExtraHeaders(SearchWebView view) {
        return view.extraHeaders;
    }

    public static boolean isDestroyed(SearchWebView view) {
        return view.destroyed;
    }

    public static NativeApi getJavascriptBridge(SearchWebView view) {
        return view.javascriptBridge;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public SearchWebView(Context context,
                         SessionStorage screenProvider,
                         SearchEventListener pageReporter,
                         final CombinedHandler nativeHandler,
                         SearchChromeClient chromeClient,
                         UrlPolicy urlPolicy,
                         EventBus eventBus,
                         ScrollTracker scrollTracker) {
        super(context, chromeClient);

        // Enables state saving, so onSaveInstanceState and onRestoreInstanceState take part for
        // this view.
        this.setSaveEnabled(true);

        this.screenProvider = screenProvider;
        // A retry from the error screen clears loaded and repeats setExtraHeaders with the last
        // headers, so the page is requested again instead of being skipped.
        getErrorScreen().setUpdateListener(new LoadCallback() {
            @Override
            public final void onRetry() {
                SearchWebView.this.loaded = false;
                SearchWebView.this.setExtraHeaders(SearchWebView.this.extraHeaders);
            }
        });
        this.pageReporter = pageReporter;
        this.nativeHandler = nativeHandler;
        this.javascriptApi = new HandlerBundle(nativeHandler,
            new VoiceHandler() {
                @Override
                public final void voiceAnswer(String s) {
                    // Answers are forwarded only while resumed and not restored from saved state.
                    if (!SearchWebView.this.resumed || SearchWebView.this.restored) {
                        return;
                    }
                    nativeHandler.voiceAnswer(s);
                }

                @Override
                public final void dismissVoice() {
                    nativeHandler.dismissVoice();
                }
            },
            new ReadyHandler() {
                @Override
                public final void onReadyForShow() {
                    // Page-ready is reported only while a request is active. Hiding progress is
                    // posted to the UI thread, where hideProgress still checks resumed and loaded.
                    if (SearchWebView.this.requestId != null) {
                        SearchWebView.this.pageReporter.onPageEvent(SearchWebView.this.requestId, SearchWebView.this.baseUrl, PageEvent.PAGE_READY);
                    }
                    SearchWebView.this.post(new Runnable() {
                        @Override
                        public final void run() {
                            SearchWebView.hideProgress(SearchWebView.this);
                        }
                    });
                }

                @Override
                public final boolean isResumed() {
                    return SearchWebView.this.shrinked;
                }
            }
        );
        // Every logged URL is prefixed with the current base URL in parentheses; for example, base
        // "b" and url "/x" give "(b)/x".
        this.logger = new LoadingEventPoster(eventBus, new UrlTransformer() {
            @Override
            public final String transform(String url) {
                return "(" + SearchWebView.this.baseUrl + ")" + url;
            }
        });
        this.getWebView().setWebViewClient(new SearchWebViewClient(this, urlPolicy));

        setScrollDetector(scrollTracker);
        // When the tabs flag is already on, the header controller is attached now; otherwise this
        // view listens for the flag and attaches the controller in onFlagChanged.
        if (ExperimentFlags.isEnableTabs(context, false)) {
            getWebView().addScrollListener(new HeaderVisibilityController(getWebView(), (int) getResources().getDimension(DimenResources.flowtabs_searchapp_height), SearchWebView.this));
        }
        else {
            ExperimentFlags.addListener(this);
        }
    }

    @Override
    public final void onFlagChanged(String key, boolean newValue) {
        // Only a change to true adds a controller; turning the flag off removes none, and each
        // true notification adds another.
        if ("enableTabs".equals(key) && newValue) {
            getWebView().addScrollListener(new HeaderVisibilityController(getWebView(), (int) getResources().getDimension(DimenResources.flowtabs_searchapp_height), SearchWebView.this));
        }
    }

    /**
     * Records a new request. restored, loadedUrl and extraHeaders are reset every time, but the
     * current content is kept when it is loaded and the URL matches, so repeating the same URL
     * does not reload.
     */
    private void loadContent(UUID requestId, UUID parentRequestId, String baseUrl,
                             String contentData, String contentUrl, Map<String, String> headers) {

        if (TextUtils.isEmpty(contentData) && TextUtils.isEmpty(contentUrl)) {
        }

        this.parentRequestId = parentRequestId;
        this.requestId = requestId;
        this.baseUrl = baseUrl;
        restored = false;
        loadedUrl = null;
        extraHeaders = null;
        // Example: a view loaded with "u" and called again with "u" keeps loaded true. A different
        // URL, or any call while not loaded, replaces the content, clears loaded and stops the
        // current load.
        if (!loaded || !UrlUtils.isSameUrl(contentUrl, this.contentUrl)) {
            this.baseUrl = baseUrl;
            this.contentData = contentData;
            this.contentUrl = contentUrl;
            this.pageHeaders = headers;
            loaded = false;
            getWebView().stopLoading();
        }
    }

    /**
     * Сохраняем состояние SearchWebView. В частности contentUrl / contentData / loaded
     *
     * @return Объект с сохраненным состоянием.
     */
    @Override
    protected final Parcelable onSaveInstanceState() {
        // Saves content, headers and loaded together with the web view's hash, so restore can tell
        // whether the same web view instance still holds the page.
        SearchWebView$State state = new SearchWebView$State(super.onSaveInstanceState());
        state.contentData = contentData;
        state.contentUrl = contentUrl;
        state.headers = pageHeaders;
        state.loaded = loaded;
        state.webViewHashCode = getWebView().hashCode();
        return state;
    }

    /**
     * Восстанавливаем состояние SearchWebView
     *
     * @param state Объект с сохраненным состоянием.
     */
    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        SearchWebView$State s = (SearchWebView$State) state;
        super.onRestoreInstanceState(s.getSuperState());
        loadedUrl = null;
        restored = true;
        // loaded survives only when the saved flag was true and the web view is the same instance
        // by hash code. Otherwise the next setExtraHeaders reloads, preferring the cache because
        // restored is now set.
        loaded = s.loaded && getWebView().hashCode() == s.webViewHashCode;
    }

    @Override
    public final void reload() {
        // Pauses the web view and clears resumed before the base reload runs.
        getWebView().onPause();
        resumed = false;
        super.reload();
    }

    @Override
    public final void stopLoading2() {
        // The base call runs first. Then the page is unfrozen through the bridge, the web view is
        // resumed, loading is reported finished or started depending on loaded, and only after
        // that is resumed set.
        super.stopLoading2();

        if (javascriptBridge != null) {
            javascriptBridge.notifyFreezeEvent(FreezeAction.Unfreeze, jsEvaluator);
        }
        getWebView().onResume();
        if (loaded) {
            logger.onLoadingFinished("Webview resumed and loaded");
        }
        else {
            logger.onLoadingStarted("Webview resumed and NOT loaded");
        }
        resumed = true;
    }

    @Override
    public final boolean isLoading() {
        // Navigates back when history allows it and returns whether it did; false means nothing
        // changed.
        boolean backed = getWebView().canGoBack();
        if (backed) {
            getWebView().goBack();
        }
        return backed;
    }

    @Override
    public final void clear() {
        // Marks the view destroyed first, then reports cancellation of an active request before
        // detaching the web view from its parent.
        destroyed = true;
        getWebView().stopLoading();
        if (requestId != null) {
            pageReporter.onRequestEvent(requestId, SearchRequestEvent.USER_CANCELLED);
        }
        WebView webView2Destroy = this.getWebView();
        ViewGroup viewGroup = (ViewGroup) webView2Destroy.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(webView2Destroy);
        }
        // The web view loads a blank page, stops, and drops its clients and download listener
        // before destroy. Anything thrown by destroy is reported instead of propagated.
        webView2Destroy.loadUrl("about:blank");
        webView2Destroy.stopLoading();
        webView2Destroy.setWebChromeClient(null);
        webView2Destroy.setWebViewClient(null);
        webView2Destroy.setDownloadListener(null);
        try {
            webView2Destroy.destroy();
        } catch (Throwable e) {
            ErrorReporter.reportException(e, true);
        }
        ExperimentFlags.removeListener(this);
    }

    @Override
    public final void load(UUID requestId, UUID parentRequestId, MetaInfo$Page page, Map<String, String> params) {
        boolean urlRequest = !TextUtils.isEmpty(page.requestUrl);
        if (urlRequest) {
            Uri builtUri = Uri.parse(page.requestUrl);
            if (params != null) {
                Uri.Builder b = builtUri.buildUpon();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    b.appendQueryParameter(e.getKey(), e.getValue());
                }
                builtUri = b.build();
            }
            loadContent(requestId, parentRequestId, page.baseUrl, null, builtUri.toString(), params);
            // The bridge is built for the URL that will load and replaces any previous bridge.
            javascriptBridge = new NativeApi(builtUri.toString(), javascriptApi);
        }
        else {
            loadContent(requestId, parentRequestId, page.baseUrl, page.contentData, page.contentUrl, params);
            javascriptBridge = new NativeApi(page.contentUrl, javascriptApi);
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public final void setExtraHeaders(Map<String, String> extraHeaders) {
        // Performs the load for the content recorded by load. It does nothing once loaded is true,
        // so callers must clear loaded first to force a reload, as retry does.
        if (requestId != null) {
            pageReporter.onPageEvent(requestId, baseUrl, PageEvent.PAGE_STARTED);
        }
        if (loaded) {
        }
        else {
            WebSettings settings = getWebView().getSettings();
            // Before a fresh load, the error screen is reset to state 0 and history is cleared.
            getErrorScreen().setState(0);
            getWebView().stopLoading();
            getWebView().clearHistory();
            // Restored views prefer cached copies; other loads use default caching, except API 17,
            // which uses no cache.
            if (restored) {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
                else {
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            }
            if (javascriptBridge != null) {
                // Exposes the bridge object to page JavaScript under a fixed interface name, and
                // only when a bridge was built by load.
                getWebView().addJavascriptInterface(javascriptBridge.bridge, "YandexApplicationsAPIBackendImpl");
            }
            WebViewUtils.loadUrlSafely(getWebView(), contentUrl, extraHeaders);
            // Remembers the loaded URL and headers; retry reuses these headers.
            loadedUrl = contentUrl;
            this.extraHeaders = extraHeaders;
        }
    }

    @Override
    public final void setCustomizedHosts(Feature feature) {
        customizedHosts = feature;
    }

    @Override
    public final void setVisibleState(boolean visible) {
        // Stores visible in shrinked and always forwards onShrinked to the grandparent listener,
        // whatever the value.
        this.shrinked = visible;
        onShrinked();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onExpanded() {
        ExpansionListener listener = findParentListener();
        if (listener != null) {
            listener.onExpanded();
        }
    }

    @Override
    public final void onShrinked() {
        ExpansionListener listener = findParentListener();
        if (listener != null) {
            listener.onShrinked();
        }
    }

    /**
     * Looks two levels up: the grandparent, not the direct parent, must implement
     * ExpansionListener. Returns null when either parent is missing or the grandparent is not a
     * listener.
     */
    private ExpansionListener findParentListener() {
        ExpansionListener listener = null;
        ViewParent parent = getParent();
        if (getParent() != null) {
            ViewParent parentParent = parent.getParent();
            if (parentParent != null && parentParent instanceof ExpansionListener) {
                listener = (ExpansionListener) parentParent;
            }
        }
        return listener;
    }

}
