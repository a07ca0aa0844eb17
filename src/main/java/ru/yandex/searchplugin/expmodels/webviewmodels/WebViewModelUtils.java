/*
 * Turns the Uri that GeoIdParser.getUri finds for an Actionable into a string, and maps a null Uri
 * to null for the view models.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import android.net.Uri;

import ru.yandex.viewport.Actionable;

import unnamed.GeoIdParser;

public class WebViewModelUtils {
    public static String getStringUriFromActions(Actionable item) {
        final Uri uri = GeoIdParser.getUri(item);
        return uri == null ? null : uri.toString();
    }
}
