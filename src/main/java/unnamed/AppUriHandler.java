/*
 * Base for handlers that launch another app from a URI. Subclasses supply the app id and an
 * optional class name, and handle builds a launch intent from them. When no launch intent is
 * found, a subclass that enables the fallback gets a market intent built from the id and
 * getFallbackPackage instead. Otherwise the result is MODE_OFF.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

abstract class AppUriHandler implements UriAction {
    protected Context context;

    protected abstract String getAppClassName(Uri uri);

    protected abstract String getAppId(Uri uri);

    protected AppUriHandler(Context context) {
        this.context = context;
    }

    /**
     * By default the fallback is off. getFallbackPackage is consulted only when an override of
     * usesFallback returns true.
     */
    protected boolean usesFallback() {
        return false;
    }

    protected String getFallbackPackage(String appId) {
        return null;
    }

    @Override
    public int handle(Uri uri, int source) {
        String appId = getAppId(uri);
        String className = getAppClassName(uri);
        // Without an id nothing is launched, even when the fallback is enabled.
        if (appId == null) {
            return ResultCode.MODE_OFF;
        }
        Intent launchIntent = BrowserIntents.getLaunchIntent(this.context, appId, className);
        if (launchIntent == null) {
            if (!usesFallback()) {
                return ResultCode.MODE_OFF;
            }
            // The market intent's outcome is mapped through ResultCode.modeFor in the same way as
            // a direct launch.
            return ResultCode.modeFor(BrowserIntents.startIfResolvable(this.context, BrowserIntents.buildMarketIntent(appId, getFallbackPackage(appId))));
        }
        return ResultCode.modeFor(BrowserIntents.startIfResolvable(this.context, launchIntent));
    }
}
