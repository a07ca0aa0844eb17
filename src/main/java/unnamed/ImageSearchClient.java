/*
 * Image-search presenter: when BaseWebClient intercepts a navigation, the real target URI opens in
 * a new BrowserActivity screen and the redirect URI is ignored.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import ru.yandex.searchplugin.browser.BrowserActivity;

public final class ImageSearchClient extends BaseWebClient {
    public ImageSearchClient(final Activity activity, final BrowserListener view) {
        super(activity, view);
    }

    @Override
    protected final void openRedirect(final Uri redirect, final Uri realUri) {
        activity.startActivity(BrowserActivity.createIntent(activity, realUri));
    }

}
