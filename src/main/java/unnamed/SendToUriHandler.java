/*
 * Starts an ACTION_SENDTO intent for the URI and maps whether it started through
 * ResultCode.modeFor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class SendToUriHandler implements UriAction {
    private final Context context;

    protected SendToUriHandler(Context context) {
        this.context = context;
    }

    @Override
    public final int handle(Uri uri, int source) {
        return ResultCode.modeFor(BrowserIntents.startIfResolvable(this.context, new Intent("android.intent.action.SENDTO", uri)));
    }
}
