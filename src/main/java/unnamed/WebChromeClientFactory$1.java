package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

import java.lang.ref.WeakReference;

final class WebChromeClientFactory$1 extends BaseSearchChromeClient {
    final WebChromeClientFactory factory;
    final WeakReference controllerRef;

    WebChromeClientFactory$1(WebChromeClientFactory factory, WebChromeClientFactory owner, WeakReference weakReference) {
        super(owner);
        this.factory = factory;
        this.controllerRef = weakReference;
    }

    @Override
    protected final CustomViewController getController() {
        // Returns null once the controller has been garbage-collected.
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
