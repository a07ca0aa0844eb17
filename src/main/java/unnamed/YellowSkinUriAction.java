/*
 * Opens the link's url parameter in the styled in-app browser, with optional toolbar and title
 * colors. The click source decides how it is opened.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import ru.yandex.searchplugin.browser.YellowSkinActivity;
import ru.yandex.searchplugin.browser.YellowSkinStyleBuilder;
import ru.yandex.searchplugin.browser.YellowSkinStyleBuilder.Style;
import ru.yandex.searchplugin.morda.MordaActivity;

/**
 * Handles URIs with the "yellowskin" scheme.
 */
final class YellowSkinUriAction implements UriAction {

    private final Context context;

    YellowSkinUriAction(Context context) {
        this.context = context;
    }

    @Override
    public final int handle(Uri uri, int click) {
        final int result;
        String url = Uri.decode(UrlUtils.getQueryParameter(uri, "url"));

        // An absent or empty url turns the link off before any style is built.
        if (TextUtils.isEmpty(url)) {
            result = ResultCode.MODE_OFF;
        } else {
            String primaryColor = Uri.decode(UrlUtils.getQueryParameter(uri, "primary_color"));
            String secondaryColor = Uri.decode(UrlUtils.getQueryParameter(uri, "secondary_color"));

            YellowSkinStyleBuilder styleBuilder = YellowSkinActivity.styleBuilder(context);
            // Colors are applied only when given, so an absent parameter keeps the builder's
            // default.
            if (!TextUtils.isEmpty(primaryColor)) {
                styleBuilder.setToolbarColor(primaryColor);
            }
            if (!TextUtils.isEmpty(secondaryColor)) {
                styleBuilder.setTitleColor(secondaryColor);
            }
            // The style is read after both setters, so it carries the chosen colors.
            Style style = styleBuilder.style;

            // Sources 1 and 4 open the page directly and 2 sends it as a local broadcast. Any
            // other source does nothing but still reports MODE_AUTO.
            switch (click) {
                case 1:
                case 4:
                    BrowserIntents.openInYellowSkin(context, url, style);
                    break;
                case 2:
                    Intent intent = MordaActivity.createYellowBrowserIntent(url, style);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    break;
            }
            result = ResultCode.MODE_AUTO;
        }

        return result;
    }
}
