/*
 * Builds chrome clients that reach a CustomViewController for fullscreen custom views. At
 * construction the factory takes the context, a new placeholder view, the user-agent provider from
 * the search component and two URL collaborators, and each client gets the factory as its owner.
 * One create variant keeps the controller behind a weak reference; the other fetches it from a
 * Provider on every getController call. Both client classes hand showing and hiding of custom
 * views to BaseSearchChromeClient.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

final class WebChromeClientFactory implements SearchChromeClientFactory {
    final Context context;
    final UrlPolicy firstFactory;
    final View placeholderView;
    final CachingUrlChecker secondFactory;
    final UserAgentProvider settings;

    public WebChromeClientFactory(Context context, UrlPolicy firstFactory, CachingUrlChecker secondFactory) {
        this.context = context;
        this.settings = SearchComponents.getSearchComponent(context).getUserAgentProvider();
        this.placeholderView = new View(context);
        this.firstFactory = firstFactory;
        this.secondFactory = secondFactory;
    }

    @Override
    public final SearchChromeClient create(AnalyticsSink analyticsSink) {
        // The sink must be a CustomViewController; any other implementation throws
        // ClassCastException here.
        CustomViewController controller = (CustomViewController) analyticsSink;
        // The weak reference lets the controller be garbage collected while the client is alive;
        // getController then returns null.
        WeakReference weakReference = new WeakReference<>(controller);
        return new WeakControllerChromeClient(this, this, weakReference);
    }

    @Override
    public final SearchChromeClient create(Provider<AnalyticsSink> provider) {
        // No cast happens here; the provider's object is cast each time getController is called.
        return new ProvidedControllerChromeClient(this, this, provider);
    }

    static final class WeakControllerChromeClient extends BaseSearchChromeClient {
        final WebChromeClientFactory factory;
        final WeakReference controllerRef;

        WeakControllerChromeClient(WebChromeClientFactory factory, WebChromeClientFactory owner, WeakReference weakReference) {
            super(owner);
            this.factory = factory;
            this.controllerRef = weakReference;
        }

        @Override
        protected final CustomViewController getController() {
            // Null once the controller has been garbage collected.
            return (CustomViewController) this.controllerRef.get();
        }

        @Override
        public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
        }

        @Override
        public final void onHideCustomView() {
            super.onHideCustomView();
        }
    }

    static final class ProvidedControllerChromeClient extends BaseSearchChromeClient {
        final WebChromeClientFactory factory;
        final Provider controllerProvider;

        ProvidedControllerChromeClient(WebChromeClientFactory factory, WebChromeClientFactory owner, Provider provider) {
            super(owner);
            this.factory = factory;
            this.controllerProvider = provider;
        }

        @Override
        protected final CustomViewController getController() {
            // Each call asks the provider again, and a result that is not a CustomViewController
            // fails the cast here.
            return (CustomViewController) this.controllerProvider.get();
        }

        @Override
        public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
        }

        @Override
        public final void onHideCustomView() {
            super.onHideCustomView();
        }
    }
}
