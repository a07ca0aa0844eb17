/*
 * Yellow-skin presenter that decides where a navigation intercepted by BaseWebClient opens.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import ru.yandex.searchplugin.browser.YellowSkinActivity;

public final class YellowSkinWebClient extends BaseWebClient {
    public YellowSkinWebClient(final Activity activity, final BrowserListener view) {
        super(activity, view);
    }

    @Override
    protected final void openRedirect(final Uri redirect, final Uri realUri) {
        final String redirectHost = redirect.getHost();
        final String realHost = realUri.getHost();
        // Two missing hosts count as the same domain, while one missing host counts as different.
        final boolean sameDomain = redirectHost == null
                ? realHost == null
                : realHost != null && UrlUtils.isSameBaseDomain(redirectHost, realHost);
        // Same-domain targets open in a new YellowSkinActivity built from realUri and this
        // activity's intent, except paths under '/places/' on the three listed hosts. Those paths,
        // and all cross-domain targets, go through openUrlOrMorda instead.
        if (sameDomain
                && (!UrlUtils.isSameBaseDomain(realUri.getHost(), "afisha.portal.example")
                && !UrlUtils.isSameBaseDomain(realUri.getHost(), "afisha.dev.portal.example")
                && !UrlUtils.isSameBaseDomain(realUri.getHost(), "afisha.tst.portal.example")
                || !realUri.getPath().startsWith("/places/"))) {
            activity.startActivity(YellowSkinActivity.createIntentWithExtras(activity, realUri, activity.getIntent()));
        } else {
            BrowserIntents.openUrlOrMorda(activity, realUri.toString(), false);
        }
    }

    @Override
    public final void onRetry() {
        view.setErrorVisible(false);
    }

    @Override
    public final void onErrorDismissed() {
        view.setErrorVisible(true);
    }
}
