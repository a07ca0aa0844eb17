/*
 * Hosts an embedded web view as a fragment. The factories put a URI or HTML string, a skin and a
 * tab flag into the arguments, and onAttach turns the skin into a presenter and a URL-policy
 * priority. onCreateView then configures the view and wires its clients, JS bridge and error
 * controller. onActivityCreated picks what to show, preferring saved web view state over the
 * arguments. Load results come back through onPageLoaded, showLoadError and overrideUrlLoading to
 * the presenter and error controller. onAttach must run before onCreateView because view setup
 * calls the presenter, and onDestroyView saves view state into localState before destroying the
 * view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.yandex.android.websearch.ui.ErrorView;
import com.yandex.android.websearch.ui.web.ObservableWebView;

public final class BrowserFragment extends Fragment implements ExpansionListener, BrowserCallbacks {
    public ObservableWebView webView;
    /**
     * Public so other classes can park a pending geolocation callback and its origin here;
     * onDestroyView drops both so nothing outlives the view.
     */
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public HeaderVisibilityController panelHelper;
    /**
     * One-shot handler for request code 0: onActivityResult passes it the result and then clears
     * it, so a second result with that code is ignored.
     */
    ActivityResultHandler resultHandler;
    UrlPolicy urlHandler;
    /**
     * Null from onDetach until the next onAttach; isLoadSuppressed uses that to drop late
     * callbacks.
     */
    BrowserPresenter presenter;
    /**
     * Priority taken from the skin in onAttach and passed to the URL policy in overrideUrlLoading.
     */
    int skin;
    boolean tabBehaviour = false;
    JsBridge jsBridge;
    /**
     * Toolbar height in pixels, the float dimension truncated to int, handed to the header
     * controller.
     */
    private int topMargin;
    /**
     * Web view state written by saveWebViewState and written out in onSaveInstanceState;
     * onActivityCreated restores it ahead of anything in the arguments.
     */
    private Bundle localState;
    ErrorViewController errorController;

    public static BrowserFragment newInstance(final Uri uri, final boolean b) {
        return newInstance(uri, BrowserSkin.BROWSER, b);
    }

    /**
     * Sets no tab flag, so onCreate reads false for fragments built from HTML.
     */
    public static BrowserFragment newInstance(final String html, final BrowserSkin browserSkin) {
        final BrowserFragment fragment = new BrowserFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("BrowserFragment.HTML_ARG", html);
        arguments.putSerializable("BrowserFragment.YELLOW_SKIN_ARG", browserSkin);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static BrowserFragment newInstance(final Uri uri, final BrowserSkin browserSkin, final boolean b) {
        final BrowserFragment fragment = new BrowserFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("BrowserFragment.URI_ARG", uri);
        arguments.putSerializable("BrowserFragment.YELLOW_SKIN_ARG", browserSkin);
        arguments.putBoolean("BrowserFragment.TAB_BEHAVIOUR_ARG", b);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Requires arguments set by one of the factories; a fragment built with none would fail on
        // this call.
        this.tabBehaviour = this.getArguments().getBoolean("BrowserFragment.TAB_BEHAVIOUR_ARG");
        this.setHasOptionsMenu(true);
        if (bundle != null) {
            this.localState = bundle.getBundle("BrowserFragment.LOCAL_STATE_ARG");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_browser, viewGroup, false);
        this.webView = (ObservableWebView) inflate.findViewById(R.id.web_view);
        final ErrorView errorView = (ErrorView) inflate.findViewById(R.id.error_view);
        this.errorController = new ErrorViewController(this.webView, errorView);
        this.jsBridge = new JsBridge();
        // Lets the bridge report back to this fragment; onDestroyView unhooks it before the view
        // is destroyed.
        this.jsBridge.loadCallback = this;
        this.topMargin = (int) this.getResources().getDimension(R.dimen.browser_toolbar_height);
        // The presenter already exists here because onAttach, which creates it, runs before
        // onCreateView.
        this.presenter.onTabChanged(this.webView);
        final WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(this.getContext().getFilesDir().getPath());
        settings.setAppCachePath(this.getContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(false);
            settings.setDatabasePath(this.getContext().getFilesDir().getPath());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, third-party cookie acceptance is a per-view setting, so it is
            // switched on for this view explicitly.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        this.webView.setWebViewClient(new BrowserWebViewClient(this));
        this.webView.setWebChromeClient(new BrowserChromeClient(this));
        this.webView.setDownloadListener(new DownloadHandler(this));
        this.webView.setDrawingCacheEnabled(true);
        this.webView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // With the tabs experiment on, the header controller follows scrolling and uses the
        // toolbar height; otherwise the view's top margin is zeroed and requestLayout applies it.
        // The cast assumes the view's parent is a FrameLayout.
        if (ExperimentFlags.isEnableTabs(this.getContext(), false)) {
            this.panelHelper = new HeaderVisibilityController(this.webView, this.topMargin, this);
            this.webView.addScrollListener(this.panelHelper);
        } else {
            ((FrameLayout.LayoutParams) this.webView.getLayoutParams()).topMargin = 0;
            this.webView.requestLayout();
        }
        // The anonymous listener reads presenter and webView when each callback fires, not when it
        // is created; onDestroyView removes it before those views go away.
        this.errorController.setListener(new ErrorListener() {
            @Override
            public final void onErrorShown() {
                presenter.onRetry();
            }

            @Override
            public final void onErrorHidden() {
                presenter.onErrorDismissed();
            }

            @Override
            public final void onReloadRequested() {
                webView.reload();
            }
        });
        return inflate;
    }

    @Override
    public final void onExpanded() {
        this.presenter.onPanelExpanded();
    }

    @Override
    public final void onShrinked() {
        this.presenter.onPanelShrinked();
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Order of preference: locally saved state, then a state bundle in the arguments, then a
        // valid URI, then non-empty HTML; with none of these nothing loads.
        if (this.localState != null) {
            this.webView.restoreState(this.localState);
        } else {
            final Uri uri = (Uri) this.getArguments().getParcelable("BrowserFragment.URI_ARG");
            final String string = this.getArguments().getString("BrowserFragment.HTML_ARG");
            final Bundle bundle2 = this.getArguments().getBundle("BrowserFragment.STATE_ARG");
            if (uri == null) {
                TextUtils.isEmpty(string);
            }
            if (bundle2 != null) {
                this.webView.restoreState(bundle2);
                String s;
                // getUrl can be null after a restore, so the presenter then receives the parse of
                // an empty string.
                if ((s = this.webView.getUrl()) == null) {
                    s = "";
                }
                this.presenter.onUriChanged(Uri.parse(s));
            } else if (uri != null) {
                final String string2 = uri.toString();
                // A URI that fails the validity check is never loaded; the error view is shown at
                // once.
                if (WebViewUtils.isUrlValid(this.getActivity(), string2)) {
                    this.webView.loadUrl(string2);
                    this.presenter.onUriChanged(uri);
                } else {
                    this.showLoadError();
                }
            } else if (!TextUtils.isEmpty(string)) {
                // HTML is loaded with no base or history URL, so the presenter is told the address
                // is Uri.EMPTY.
                this.webView.loadDataWithBaseURL(null, string, "text/html", "charset=UTF-8", null);
                this.presenter.onUriChanged(Uri.EMPTY);
            }
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.urlHandler = SearchComponents.getSearchComponent(activity).getUrlPolicy();
        BrowserSkin browserSkin;
        // A missing skin argument falls back to the default BROWSER skin.
        if ((browserSkin = (BrowserSkin) this.getArguments().getSerializable("BrowserFragment.YELLOW_SKIN_ARG")) == null) {
            browserSkin = BrowserSkin.BROWSER;
        }
        this.skin = browserSkin.getPriority();
        // resolveBrowserListener throws when neither the activity nor the parent fragment
        // implements BrowserListener, so attaching fails before any presenter exists.
        this.presenter = browserSkin.createWebClient(activity, this.resolveBrowserListener(activity));
    }

    @Override
    public final void onDetach() {
        this.presenter = null;
        super.onDetach();
    }

    @Override
    public final void onDestroyView() {
        // Saved before teardown so a later onSaveInstanceState, which skips saving once webView is
        // null, still writes this state.
        this.saveWebViewState();
        this.errorController.setListener(null);
        this.jsBridge.loadCallback = null;
        this.geolocationCallback = null;
        this.geolocationOrigin = null;
        // The view is taken out of its parent before it is destroyed.
        final ViewGroup viewGroup = (ViewGroup) this.webView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.webView);
        }
        // Blanking and stopping the page, then detaching all three clients, keeps page work and
        // callbacks from reaching this fragment while the view is destroyed.
        this.webView.loadUrl("about:blank");
        this.webView.stopLoading();
        this.webView.setWebChromeClient(null);
        this.webView.setWebViewClient(null);
        this.webView.setDownloadListener(null);
        this.webView.destroy();
        this.webView = null;
        this.errorController = null;
        this.jsBridge = null;
        super.onDestroyView();
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        this.presenter.onCreateMenu();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The presenter gets the first chance at the item; the superclass is asked only when the
        // presenter does not consume it.
        return this.presenter.onMenuItemSelected(menuItem, this.webView) || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.webView != null) {
            this.saveWebViewState();
        }
        // localState can still be null here when no view state was ever saved, and then a null
        // bundle is stored.
        bundle.putBundle("BrowserFragment.LOCAL_STATE_ARG", this.localState);
    }

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        // Code 0 is reserved for resultHandler; every other request code goes to the superclass.
        if (n == 0) {
            if (this.resultHandler != null) {
                this.resultHandler.onResult(n2, intent);
                this.resultHandler = null;
            }
        } else {
            super.onActivityResult(n, n2, intent);
        }
    }

    /**
     * Returns true only when a history step was taken, so a back-press caller can handle back
     * itself on false.
     */
    public final boolean goBack() {
        boolean b = false;
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            b = true;
        }
        return b;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.webView.onResume();
        this.presenter.onResume();
        // Voice search is started on resume and stopped on pause, so it runs only while the
        // fragment is in the foreground.
        SpeechKitHelper.startVoiceSearch(this.getActivity());
    }

    @Override
    public final void onPause() {
        SpeechKitHelper.stopVoiceSearch(this.getActivity());
        this.webView.onPause();
        super.onPause();
    }

    /**
     * The activity is checked before the parent fragment, so an activity that implements the
     * listener wins over a parent that also does.
     */
    private BrowserListener resolveBrowserListener(final Activity activity) {
        BrowserListener browserListener;
        if (activity instanceof BrowserListener) {
            browserListener = (BrowserListener) activity;
        } else {
            final Fragment parentFragment = this.getParentFragment();
            if (parentFragment == null || !(parentFragment instanceof BrowserListener)) {
                throw new IllegalStateException("Activity or parent fragment must implement OnBrowserListener interface");
            }
            browserListener = (BrowserListener) parentFragment;
        }
        return browserListener;
    }

    private void saveWebViewState() {
        // A fresh bundle each time, so a save replaces the previous state instead of merging into
        // it.
        this.localState = new Bundle();
        this.webView.saveState(this.localState);
    }

    @Override
    public final void onPageLoaded(final String s) {
        // hideError has effect only once the error state has been cleared by a retry, so a shown
        // error stays up through unrelated loads.
        this.errorController.hideError();
        this.presenter.onUrlLoading(s);
    }

    final void showLoadError() {
        // A null URL tells the presenter loading stopped, and the bridge's pending and redirect
        // URLs are dropped so nothing resumes from the failed load.
        this.presenter.onUrlLoading((String) null);
        final JsBridge jsBridge = this.jsBridge;
        jsBridge.pendingUrl = null;
        jsBridge.redirectUrl = null;
        if (NetworkUtils.isConnected(this.getActivity())) {
            this.errorController.showError(R.string.browser_error_load_title, R.string.browser_error_load_message);
        } else {
            this.errorController.showError(R.string.browser_error_no_network_title, R.string.browser_error_no_network_message);
        }
    }

    public final String getCurrentUrl() {
        return (this.webView != null) ? this.webView.getUrl() : null;
    }

    /**
     * Builds a new bundle on each call without touching localState; returns null once the view is
     * gone.
     */
    public final Bundle getSavedState() {
        Bundle bundle;
        if (this.webView != null) {
            bundle = new Bundle(ClassLoader.getSystemClassLoader());
            this.webView.saveState(bundle);
        } else {
            bundle = null;
        }
        return bundle;
    }

    /** Callbacks that arrive after the fragment has left its activity are dropped. */
    final boolean isLoadSuppressed() {
        return this.presenter == null;
    }

    /** A link that an app or the URL policy takes, outside the web view; the page the view itself loads stays in it. */
    final boolean isRedirectUrl(final String url) {
        return !TextUtils.equals(url, this.webView.getUrl()) && overrideUrlLoading(this, url);
    }

    /**
     * The web view stops loading a link that went outside; with no page loaded yet, the presenter
     * resets navigation, as after a download prompt.
     */
    final void handleRedirect() {
        this.webView.stopLoading();
        if (TextUtils.isEmpty(this.webView.getOriginalUrl())) {
            this.presenter.onNavigationReset();
        }
    }

    // Returns true when the url was handled outside the web view and must not be loaded there.
    static boolean overrideUrlLoading(final BrowserFragment fragment, final String url) {
        boolean handled = false;
        // Null and about:blank are never handled here, so the web view deals with them.
        if (url != null && !TextUtils.equals(url, "about:blank")) {
            final Uri uri = Uri.parse(url);
            if (!UrlUtils.hasUnsupportedScheme(uri)) {
                // On supported schemes the URL policy decides first; an http URL it declines
                // returns false and loads in the view, while any other scheme is offered to a VIEW
                // intent and counts as handled only if that intent started.
                if (fragment.urlHandler.shouldHandle(uri, fragment.skin)) {
                    new StringBuilder("Successfully handled url [").append(url).append("], consume it here.");
                    handled = true;
                } else if (!UrlUtils.isHttpUri(uri)) {
                    handled = BrowserIntents.startIfResolvable(fragment.getContext(), new Intent("android.intent.action.VIEW", uri));
                }
            } else {
                // For unsupported schemes a BROWSABLE VIEW intent is pinned to the package that
                // resolveBrowserPackage returns; with no package the URL is left unhandled.
                final Context context = fragment.getContext();
                final Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                final String packageName = BrowserIntents.resolveBrowserPackage(context, intent);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                    handled = BrowserIntents.startIfResolvable(context, intent);
                }
            }
        }
        return handled;
    }
}
