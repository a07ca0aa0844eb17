/*
 * Methods the page calls through the WebView JavaScript interface. Handler registration is kept on
 * the owning NativeApi, and the other events go to its NavigationDispatcher, which drops them when
 * no handler is available. isOurTabActive reports the resumed state of the bundle's ready handler.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public final class NativeApiBridge {
    final NativeApi owner;

    protected NativeApiBridge(NativeApi nativeApi) {
        this.owner = nativeApi;
    }

    @JavascriptInterface
    public final void onRegisterHandler(String name, String callback) {
        // An empty name is ignored, and an empty callback unregisters the name, so the page can
        // remove a handler it set.
        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(callback)) {
                owner.registeredHandlers.remove(name);
            } else {
                owner.registeredHandlers.put(name, callback);
            }
        }
    }

    @JavascriptInterface
    public final void onLinkCallback(String name, String url) {
        // The base uri supplies the scheme for links that have none.
        owner.linkDispatcher.handleLink(name, url, owner.baseUri);
    }

    @JavascriptInterface
    public final void log(String[] args) {
        // handleLog ignores a null array.
        owner.linkDispatcher.handleLog(args);
    }

    @JavascriptInterface
    public final void onQueryChanged(String query) {
        owner.linkDispatcher.handleQuery(query);
    }

    @JavascriptInterface
    public final void releasePointer() {
        owner.linkDispatcher.releasePointer();
    }

    @JavascriptInterface
    public final void capturePointer() {
        owner.linkDispatcher.capturePointer();
    }

    @JavascriptInterface
    public final void onReadyForShow() {
        owner.linkDispatcher.handleReady();
    }

    @JavascriptInterface
    public final void voiceAnswer(String text) {
        owner.linkDispatcher.handleVoice(text);
    }

    @JavascriptInterface
    public final void openFullScreen() {
        owner.linkDispatcher.provider.getNavigationHandler();
    }

    @JavascriptInterface
    public final void closeFullScreen() {
        owner.linkDispatcher.provider.getNavigationHandler();
    }

    @JavascriptInterface
    public final boolean isOurTabActive() {
        return owner.handlers.bundle.fullScreen.isResumed();
    }
}
