/*
 * Handler shared by several service schemes. The scheme is ignored, and only the url parameter
 * decides the outcome.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the page given in the "url" query parameter.
 */
final class ServicesUriAction implements UriAction {

    private Context context;

    protected ServicesUriAction(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final int handle(Uri uri, int click) {
        final String url = UrlUtils.getQueryParameter(uri, "url");
        final int type;
        // A missing url skips the open attempt entirely and counts as failure.
        final boolean success = url != null && BrowserIntents.openUrlOrMorda(context, url, true);
        type = ResultCode.select(success, ResultCode.MODE_AUTO);
        return type;
    }
}
