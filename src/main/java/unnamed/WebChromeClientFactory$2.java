package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

import javax.inject.Provider;

final class WebChromeClientFactory$2 extends BaseSearchChromeClient {
    final WebChromeClientFactory factory;
    final Provider controllerProvider;

    WebChromeClientFactory$2(WebChromeClientFactory factory, WebChromeClientFactory owner, Provider provider) {
        super(owner);
        this.factory = factory;
        this.controllerProvider = provider;
    }

    @Override
    protected final CustomViewController getController() {
        // Asks the provider on every call, so a new instance may come back.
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
