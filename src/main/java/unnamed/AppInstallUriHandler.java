/*
 * Handles a URI that carries an app id and an optional referrer in its query by asking
 * BrowserIntents.openAppOrMarket to open that app. It returns MODE_ON whether or not an id was
 * present.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

final class AppInstallUriHandler implements UriAction {
    private final Context appContext;

    protected AppInstallUriHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final int handle(Uri uri, int source) {
        String appId = UrlUtils.getQueryParameter(uri, "id");
        String referrer = UrlUtils.getQueryParameter(uri, "referrer");
        if (appId != null) {
            BrowserIntents.openAppOrMarket(this.appContext, appId, null, referrer);
        }
        return ResultCode.MODE_ON;
    }
}
