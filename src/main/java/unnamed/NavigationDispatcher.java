/*
 * Routes page events to handlers fetched from a HandlerProvider on every call, so it follows a
 * provider whose handlers change, as WebAppHandlerProvider's do, without being rebuilt. Each
 * method returns quietly when its handler is null or its input is empty. handleLink resolves the
 * url, sends a link with text to the search handler and one without text to navigation, then
 * records the url as the back target.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class NavigationDispatcher {
    final HandlerProvider provider;

    public NavigationDispatcher(HandlerProvider handlerProvider) {
        this.provider = handlerProvider;
    }

    public final void handleLink(String text, String str, Uri uri) {
        NavigationHandler navigationHandler = this.provider.getNavigationHandler();
        // With no navigation handler the link is dropped, even if it has text meant for the search
        // handler.
        if (navigationHandler != null) {
            Uri uri2 = null;
            if (!TextUtils.isEmpty(str)) {
                uri2 = Uri.parse(str);
                // A link without a scheme takes the scheme of the absolute base uri.
                if (TextUtils.isEmpty(uri2.getScheme())) {
                    // A relative base has no scheme to borrow, so the link is dropped.
                    if (!uri.isAbsolute()) {
                        return;
                    }
                    Uri.Builder buildUpon = uri2.buildUpon();
                    buildUpon.scheme(uri.getScheme());
                    uri2 = buildUpon.build();
                }
            }
            // Empty text with no usable url does nothing, while text with an empty url still
            // reaches onLinkCallback with a null uri.
            if (TextUtils.isEmpty(text)) {
                if (uri2 == null) {
                    return;
                }
                navigationHandler.navigate(uri2);
            } else {
                QueryHandler searchHandler = this.provider.getSearchHandler();
                if (searchHandler == null) {
                    return;
                }
                searchHandler.onLinkCallback(text, uri2);
            }

            // Only a resolved url is recorded, and only after the handler has been called.
            if (uri2 != null) {
                LoggerRegistry.getStatLogger().setBackTarget(uri2.toString());
            }
        }
    }

    public final void handleLog(String[] strArr) {
        if (strArr != null) {
            NavigationHandler navigationHandler = this.provider.getNavigationHandler();
            if (navigationHandler != null) {
                navigationHandler.log(strArr);
            }
        }
    }

    public final void handleQuery(String str) {
        QueryHandler searchHandler = this.provider.getSearchHandler();
        if (searchHandler != null && !TextUtils.isEmpty(str)) {
            searchHandler.onQueryChanged(str);
        }
    }

    public final void releasePointer() {
        NavigationHandler navigationHandler = this.provider.getNavigationHandler();
        if (navigationHandler != null) {
            navigationHandler.releasePointer();
        }
    }

    public final void capturePointer() {
        NavigationHandler navigationHandler = this.provider.getNavigationHandler();
        if (navigationHandler != null) {
            navigationHandler.capturePointer();
        }
    }

    public final void handleReady() {
        FullScreenHandler fullScreenHandler = this.provider.getFullScreenHandler();
        if (fullScreenHandler != null) {
            fullScreenHandler.onReadyForShow();
        }
    }

    public final void handleVoice(String str) {
        if (!TextUtils.isEmpty(str)) {
            VoiceHandler voiceHandler = this.provider.getVoiceHandler();
            if (voiceHandler != null) {
                voiceHandler.voiceAnswer(str);
            }
        }
    }
}
