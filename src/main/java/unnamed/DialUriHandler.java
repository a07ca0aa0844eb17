/*
 * Opens a dial screen for the URI with a DIAL intent. A VIEW intent for the same URI is tried only
 * if the DIAL one does not start. It reports MODE_ON either way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class DialUriHandler implements UriAction {
    private final Context appContext;

    protected DialUriHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final int handle(Uri uri, int source) {
        if (!BrowserIntents.startIfResolvable(this.appContext, new Intent("android.intent.action.DIAL", uri))) {
            BrowserIntents.startIfResolvable(this.appContext, new Intent("android.intent.action.VIEW", uri));
        }
        return ResultCode.MODE_ON;
    }
}
