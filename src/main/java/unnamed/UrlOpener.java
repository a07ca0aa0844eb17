/*
 * Click listener that opens every clicked URL in the browser, always passing false as the helper's
 * flag.
 */
package unnamed;

import android.content.Context;

public final class UrlOpener implements UrlClickListener {

    private final Context context;

    public UrlOpener(Context context) {
        this.context = context;
    }

    @Override
    public final void onUrlClick(String url) {
        BrowserIntents.openInBrowser(context, url, false);
    }
}
