/*
 * Ties a host page view to lifecycle state for one ajax web view. attachView creates a
 * WebViewAttachment, stores it in attachment and asks the host to update; that attachment later
 * sets the volatile loaded and resumed flags. Two adapters expose those flags. stateCallbacks
 * reports them as they are and is placed in the HandlerSet bridge. webCallbacks reports the
 * inverse of loaded, the weakly held dismiss handler and the scroll tracker, and is what gets
 * passed to host.createView. logAttachState posts a loading event through the event bus, and only
 * while loaded is false.
 */
package unnamed;

import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

final class AjaxWebView implements LifecycleHost {
    final OwnerCallbacks webCallbacks;
    private final LoadedStateProvider stateCallbacks;
    private final LoadingListener logger;
    final CombinedHandler navigator;
    final HandlerSet bridge;
    final ScrollTracker pageStorage;
    /**
     * Held weakly, so getDismissHandler returns null once nothing else references the sink.
     */
    final WeakReference<AnalyticsSink> webViewRef;
    final PageView host;
    WebViewAttachment attachment;
    volatile boolean loaded;
    volatile boolean resumed;

    AjaxWebView(PageView view, CombinedHandler handler, EventBus eventBus, AnalyticsSink dismissHandler, ScrollTracker scrollTracker) {
        this.host = view;
        this.attachment = null;
        this.loaded = false;
        this.resumed = false;
        this.stateCallbacks = new LoadedStateProvider() {
            @Override
            public final boolean isLoaded() {
                return AjaxWebView.this.loaded;
            }

            @Override
            public final boolean isResumed() {
                return AjaxWebView.this.resumed;
            }
        };
        this.webCallbacks = new OwnerCallbacks() {
            @Override
            public final boolean isResumed() {
                // Reports true while loaded is false: show sets loaded and hide clears it.
                return !AjaxWebView.this.loaded;
            }

            @Override
            public final AnalyticsSink getDismissHandler() {
                return AjaxWebView.this.webViewRef.get();
            }

            @Override
            public final ScrollTracker getScrollTracker() {
                return AjaxWebView.this.pageStorage;
            }
        };
        this.navigator = handler;
        this.pageStorage = scrollTracker;
        this.webViewRef = new WeakReference<>(dismissHandler);
        this.logger = new LoadingEventPoster(eventBus, AjaxSerpWebView.urlPrefixer);
        // navigator fills both the navigation and the voice slots, and the query slot gets a
        // GuardedCallback wrapping the view and navigator.
        this.bridge = new HandlerSet(this.navigator, new PageView.GuardedCallback(view, this.navigator), this.navigator, this.stateCallbacks);
    }

    @Override
    public final ResultView attachView(SerpContainerView holder) {
        WebViewAttachment webViewAttachment = new WebViewAttachment(this, holder);
        this.attachment = webViewAttachment;
        this.host.updateView();
        return webViewAttachment;
    }

    final void onAttachedResumed() {
        // Logs only when the host returns a view for these callbacks.
        if (this.host.createView(this.webCallbacks) != null) {
            logAttachState();
        }
    }

    final void logAttachState() {
        if (!this.loaded) {
            if (this.host.isVisible()) {
                this.logger.onLoadingStarted("Ajax Webview attached, resumed and NOT loaded");
            } else {
                this.logger.onLoadingFinished("Ajax Webview attached, resumed and loaded");
            }
        }
    }
}
