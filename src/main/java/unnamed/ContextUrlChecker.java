/*
 * UrlHandler that answers shouldOverrideUrl by passing the URL to BrowserIntents.openUrlOrMorda
 * with the flag true and returning that result.
 */
package unnamed;

import android.content.Context;

final class ContextUrlChecker implements UrlHandler {
    private final Context context;

    public ContextUrlChecker(Context context) {
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        return BrowserIntents.openUrlOrMorda(this.context, url, true);
    }
}
