/*
 * Hosts the web content for an ajax results page and ties it to an owner, a script bridge and a
 * page loader. The constructor installs its own WebViewClient and registers itself with the owner
 * provider. attachJsBridge then creates the WebAppController and ScreenLoader, and submitRequest
 * commits requests to that loader's state under its lock. setOwner pauses or resumes the web view
 * to follow the owner.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yandex.android.websearch.net.SearchResponse;

import java.nio.charset.Charset;

@SuppressLint({"ViewConstructor", "ClickableViewAccessibility"})
public final class AjaxSerpWebView extends WebContentLayout {

    /* package */ static final Charset UTF8 = Charset.forName("UTF-8");

    // Prepends a fixed marker and changes nothing else, so "a/b" becomes "(ajax-serp)a/b".
    public static final UrlTransformer urlPrefixer = new UrlTransformer() {
        @Override
        @NonNull
        public String transform(@NonNull final String url) {
            return "(ajax-serp)" + url;
        }
    };

    @NonNull
    private final AlertController alertController;
    @NonNull
    private final AppBridge jsCallback = new AjaxBridgeCallbacks(this);
    @NonNull
    private final AjaxSerpWebViewClient webViewClient = new AjaxSerpWebViewClient(this);
    @Nullable
    /* package */ WebAppController jsApi = null;

    // Stays null until attachJsBridge runs; submitRequest and the web view client read it without
    // a null check, so that call must come first.
    @Nullable /* package */ PageLoader<?, LoadRequest> screenLoader = null;
    /* package */ final Handler handler;
    @NonNull private final WebViewOwnerProvider ownerProvider;
    /* package */ @NonNull final SearchEventListener callbacks;

    /* package */ OwnerCallbacks owner = null;
    /* package */ boolean suppressCallbacks = false;

    public AjaxSerpWebView(@NonNull final Context context, @NonNull final WebViewOwnerProvider ownerProvider, @NonNull final SearchChromeClient chromeClient, @NonNull final Handler handler, @NonNull final SearchEventListener callbacks) {
        super(context, chromeClient);
        this.ownerProvider = ownerProvider;
        this.handler = handler;
        this.callbacks = callbacks;
        // Lets the provider reach this view's current owner when it is asked for a dismiss
        // handler.
        this.ownerProvider.view = this;
        setSaveEnabled(false);
        getWebView().setWebViewClient(webViewClient);

        // Looked up by id among this layout's views after the base constructor has run.
        alertController = new AlertController((FrameLayout) findViewById(IdResources.ajax_alert_container));

        // Adds a floating button with a fixed label, pinned to the top right corner; a click runs
        // the reset script, and a long press makes it draggable.
        DraggableButton test = new DraggableButton(getContext());
        test.setText("\uD83D\uDCA5");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(test, params);

        test.setOnClickListener(new ResetClickListener(this));
    }

    // Setting the same owner again, as judged by ObjectUtils.same, does nothing; otherwise the old
    // owner's dismiss handler, if any, gets onClose before the swap.
    public final void setOwner(@Nullable final OwnerCallbacks owner) {
        if(!ObjectUtils.same(this.owner, owner)) {
            if(this.owner != null) {
                AnalyticsSink sink = this.owner.getDismissHandler();
                if (sink != null) {
                    sink.onClose();
                }
            }
            this.owner = owner;
            // The web view is resumed only for a non-null owner that reports itself resumed;
            // clearing the owner also removes the scroll detector and pauses the view.
            boolean ownerIsActive;
            if (owner == null) {
                ownerIsActive = false;
                setScrollDetector(null);
            } else {
                ownerIsActive = owner.isResumed();
                setScrollDetector(owner.getScrollTracker());
            }
            if (ownerIsActive) {
                getWebView().onResume();
            } else {
                getWebView().onPause();
            }
        }
    }

    @Nullable
    public final OwnerCallbacks getOwner() {
        return owner;
    }

    @Override
    public final void reload() {
        // Pauses before the base reload, the reverse of stopLoading2, which resumes after the base
        // stop.
        getWebView().onPause();
        super.reload();
    }

    @Override
    public final void stopLoading2() {
        super.stopLoading2();
        getWebView().onResume();
    }

    @NonNull
    public final AlertController getAjaxAlertController() {
        return alertController;
    }

    @Nullable
    @CheckResult
    public final WebAppController getJsApi() {
        return jsApi;
    }

    public final void showError(final int state, @NonNull final LoadCallback callback) {
        final ErrorViewState errors = getErrorScreen();
        errors.setUpdateListener(callback);
        // The callback is set before the state changes, so it is in place for that update; the raw
        // state is first translated by SearchResponse.mapStatusCode.
        errors.setState(SearchResponse.mapStatusCode(state));
    }

    public final void clearError() {
        final ErrorViewState errors = getErrorScreen();
        errors.setUpdateListener(null);
        // State 0 with a null listener undoes what showError set up.
        errors.setState(0);
    }

    // The controller's bridge is exposed to page scripts under the fixed interface name, and
    // ApiBackendInterceptor becomes the loader's only interceptor.
    public void attachJsBridge(@NonNull final ScreenProvider provider, @NonNull final FullScreenHandler fullScreenHandler) {
        final WebAppController jsApi = new WebAppController(getContext(), jsCallback, fullScreenHandler);
        getWebView().addJavascriptInterface(jsApi.jsChannel.bridge, "YandexApplicationsAPIBackendImpl");
        final ApiBackendInterceptor interceptor = new ApiBackendInterceptor();
        final ScreenLoader screenLoader = new ScreenLoader(this, interceptor, provider);

        // Assigned only after both objects are built, jsApi first, which ScreenLoader.createPage
        // reads when it builds a page.
        this.jsApi = jsApi;
        this.screenLoader = screenLoader;
    }

    public final void submitRequest(@NonNull final LoadRequest request) {
        final PageLoader<?, LoadRequest> screenLoader = this.screenLoader;
        // The commit happens under the loader's own lock.
        synchronized (screenLoader.lock) {
            screenLoader.state.commit(request);
        }
    }
}
