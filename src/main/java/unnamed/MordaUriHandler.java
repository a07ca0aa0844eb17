/*
 * Reads the url query parameter and decodes it. If it is non-empty, the handler sends a local
 * broadcast carrying MordaActivity's inner web view intent for that URL and returns MODE_AUTO. An
 * absent or empty url gives MODE_OFF.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import ru.yandex.searchplugin.morda.MordaActivity;

final class MordaUriHandler implements UriAction {
    private final Context context;

    MordaUriHandler(Context context) {
        this.context = context;
    }

    @Override
    public final int handle(Uri uri, int source) {
        String targetUrl = Uri.decode(UrlUtils.getQueryParameter(uri, "url"));
        if (TextUtils.isEmpty(targetUrl)) {
            return ResultCode.MODE_OFF;
        }
        Intent intent = MordaActivity.createInnerWebViewIntent(targetUrl);
        // LocalBroadcastManager delivers only within this process, so only receivers registered
        // here see the intent.
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        return ResultCode.MODE_AUTO;
    }
}
