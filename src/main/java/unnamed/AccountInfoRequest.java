/*
 * Builds the GET request that fetches shortcut and app info for the widget settings. The request
 * object is its own prepared request: prepare(context) computes the URI once, stores it and
 * returns this, and getUri only returns that stored value. Responses go to a new AppInfoParser,
 * and the request sends no headers, body or request id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

import ru.yandex.searchlib.Config;

public final class AccountInfoRequest implements NetworkRequest<ShortcutsResult>, PreparedRequest<ShortcutsResult> {
    private final PreferencesProvider uuidSource;
    /**
     * Integer.MIN_VALUE acts as "no geocode"; buildUri then leaves the geocode parameter out.
     */
    private int geoCode;
    private final String extraQuery;
    /**
     * Stays null until prepare runs, so getUri before prepare yields null.
     */
    private Uri uri = null;

    @Override
    public ResponseParser<ShortcutsResult> getResponseParser() {
        return new AppInfoParser();
    }

    public AccountInfoRequest(PreferencesProvider uuidSource, int geoCode, String extraQuery) {
        this.uuidSource = uuidSource;
        this.extraQuery = extraQuery;
        this.geoCode = geoCode;
    }

    @Override
    public UUID getRequestId() {
        return null;
    }

    @Override
    public PreparedRequest<ShortcutsResult> prepare(Context context) {
        // Rebuilt on every prepare call, so values read inside buildUri (identifiers, language,
        // build info) reflect the moment of preparation.
        uri = buildUri(context);
        return this;
    }

    @Override
    public String getName() {
        return "account_info";
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    private Uri buildUri(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(HostSetting.rewrite("https://mobile.api.example/mobile/get"));
        builder.append("?ft=country&lim=5&verupdatemode=3&widgettype=3&gzip=true&ver=4&");
        // extraQuery is pasted verbatim after the trailing '&' before parsing, so this code
        // neither encodes nor checks it; with null the URL simply ends in '&'.
        if (extraQuery != null) {
            builder.append(extraQuery);
        }
        // The string is parsed back into a Uri so the remaining parameters go through Uri.Builder,
        // which encodes each value.
        Uri.Builder qb = Uri.parse(builder.toString()).buildUpon();

        if (geoCode != Integer.MIN_VALUE) {
            qb.appendQueryParameter("geocode", Integer.toString(geoCode));
        }
        ClidResolverHolder.getInstance();
        String clid = ClidResolver.getClid();
        qb.appendQueryParameter("clid", clid);
        qb.appendQueryParameter("app_id", context.getPackageName());
        if (!TextUtils.isEmpty(WidgetConstants.DEFAULT_TAG)) {
            qb.appendQueryParameter("api_key", WidgetConstants.DEFAULT_TAG);
        }
        qb.appendQueryParameter("app_platform", "android");
        qb.appendQueryParameter("app_version", Config.VERSION_NAME);

        // The uuid is added only for a non-null, valid identity. If getIdentifiers is interrupted,
        // both uuid and lang are skipped, but the URI is still built with every other parameter.
        try {
            IdentityInfo uuidInfo = uuidSource.getIdentifiers();
            if (uuidInfo!= null && uuidInfo.isValid()) {
                qb.appendQueryParameter("uuid", uuidInfo.uuid);
            }
            qb.appendQueryParameter("lang", PluralResources.from(context).getLanguage());
        } catch (InterruptedException ignore) {
        }

        qb.appendQueryParameter("manufacturer", Build.MANUFACTURER);
        qb.appendQueryParameter("model", Build.MODEL);
        qb.appendQueryParameter("os_version", Build.VERSION.RELEASE);

        // An empty value still adds the key, giving "showapps=" in the query.
        qb.appendQueryParameter("showapps", "");

        return qb.build();
    }

    @Override
    public HeaderMap getHeaders() {
        return null;
    }

    @Override
    public RequestPayload getBody() {
        return null;
    }
}
