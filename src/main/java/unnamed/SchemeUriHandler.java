/*
 * Builds the scheme table once, in the constructor. Every handler gets the application context
 * instead of the context passed in, and IntentUriHandler also gets this dispatcher. Checking a URI
 * and handling it are the same call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches deep links to the handler registered for the URI scheme.
 * URIs without a scheme go to a separate handler.
 */
final class SchemeUriHandler implements UrlPolicy {

    /**
     * Scheme keys match exactly, so case matters: localApp must appear in exactly that case.
     */
    private final Map<String, UriAction> handlers = new HashMap<String, UriAction>();
    private final HttpsSchemeUriHandler emptySchemeHandler;

    protected SchemeUriHandler(
            Context context,
            AppPreferences prefs) {
        final Context appContext = context.getApplicationContext();
        emptySchemeHandler = new HttpsSchemeUriHandler(appContext);
        handlers.put("tel", new DialUriHandler(appContext));
        handlers.put("mailto", new SendToUriHandler(appContext));
        handlers.put("data", new DataImageDownloadHandler(appContext));
        handlers.put("market", new AppInstallUriHandler(appContext));
        handlers.put("localApp", new LocalAppUriHandler(appContext, prefs));
        handlers.put("traffic", new MapsUriHandler(appContext));

        handlers.put("focus", new PackageUriHandler(appContext));
        
        handlers.put("viewport", new ViewportUriAction(appContext));
        handlers.put("intent", new IntentUriHandler(appContext, this));
        handlers.put("inner", new MordaUriHandler(appContext));
        handlers.put("yellowskin", new YellowSkinUriAction(appContext));
        handlers.put("morda", new MainActivityUriHandler(appContext));
        // One ServicesUriAction instance serves four schemes, and one UriHandlerChain below serves
        // both http and https.
        UriAction servicesAction = new ServicesUriAction(appContext);
        handlers.put("afisha", servicesAction);
        handlers.put("currency", servicesAction);
        handlers.put("weather", servicesAction);
        handlers.put("news", servicesAction);

        final UriHandlerChain uriHandlerChain = new UriHandlerChain(appContext);
        handlers.put("http", uriHandlerChain);
        handlers.put("https", uriHandlerChain);
    }

    @Override
    public final boolean shouldHandle(Uri uri, int click) {
        // This is not a pure check: resolveType runs the matched handler, so any action that
        // handler takes happens here too.
        return resolveType(uri, click) != ResultCode.MODE_OFF;
    }

    @Override
    public final int resolveType(Uri uri, int click) {
        new StringBuilder("handleUri called with uri = [").append(uri).append("], from = [").append(click).append("]");
        final int result;
        final String scheme = uri.getScheme();
        // Null and empty schemes both go to the empty-scheme handler, which also receives the
        // click source.
        if (TextUtils.isEmpty(scheme)) {
            result = emptySchemeHandler.handle(uri, click);
        } else {
            final UriAction handler = handlers.get(scheme);
            // Unknown schemes yield MODE_OFF without invoking any handler.
            result = handler != null ? handler.handle(uri, click) : ResultCode.MODE_OFF;
        }
        return result;
    }
}
