package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the same URI with its scheme switched to https.
 */
final class HttpsSchemeUriHandler implements UriAction {
    private Context context;

    HttpsSchemeUriHandler(Context context) {
        this.context = context;
    }

    @Override
    public final int handle(Uri uri, int source) {
        return ResultCode.select(BrowserIntents.openUrlOrMorda(this.context, uri.buildUpon().scheme("https").build().toString(), true), ResultCode.MODE_AUTO);
    }
}
