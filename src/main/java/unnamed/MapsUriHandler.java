/*
 * Opens a map at the coordinates in the URI's ll query parameter through a geo VIEW intent limited
 * to a fixed maps package. It falls back to ServicesUriAction when ll is missing or empty, or when
 * no activity accepted the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class MapsUriHandler implements UriAction {
    private final ServicesUriAction fallbackHandler;
    private final Context appContext;

    protected MapsUriHandler(Context context) {
        this.fallbackHandler = new ServicesUriAction(context);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final int handle(Uri uri, int source) {
        String ll = UrlUtils.getQueryParameter(uri, "ll");
        if (!TextUtils.isEmpty(ll)) {
            // Example: ll=55.7,37.6 becomes geo:55.7,37.6?z=11. The zoom is always 11.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:" + ll + "?z=11"));
            intent.setPackage("ru.yandex.yandexmaps");
            if (BrowserIntents.startIfResolvable(this.appContext, intent)) {
                return ResultCode.MODE_ON;
            }
        }
        return this.fallbackHandler.handle(uri, source);
    }
}
