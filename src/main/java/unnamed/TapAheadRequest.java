/*
 * Request for the "tapahead" endpoint: its URL comes from the config's settings URI, it adds a
 * "lang" parameter before the base parameters, and it parses replies with SuggestParser.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class TapAheadRequest extends UrlRequest<SuggestResponse> {
    private final PreferencesProvider config;

    @Override
    public final ResponseParser createParser(Context context, Uri uri) {
        return new SuggestParser();
    }

    protected TapAheadRequest(PreferencesProvider config, Map<String, String> params, Map<String, String> extraParams, HeaderMap headers, LocationProvider locationProvider, ClientParams clientParams) {
        super(params, extraParams, headers, locationProvider, clientParams);
        this.config = config;
    }

    @Override
    public final Uri.Builder newUriBuilder() {
        Uri uri = this.config.getSettingsUri();
        // Null when the config has no settings URI.
        return uri != null ? uri.buildUpon() : null;
    }

    @Override
    public final boolean fillParams(Context context, ParamSetter params, ParamSetter urlParams) {
        // The value from getUserAgent is sent as "lang"; when it is empty the default locale's
        // country code, such as "US", is sent.
        String config = this.config.getUserAgent();
        if (TextUtils.isEmpty(config)) {
            config = Locale.getDefault().getCountry();
        }
        params.put("lang", config);
        // The base parameters are filled after "lang", and their result is returned.
        return super.fillParams(context, params, urlParams);
    }

    @Override
    public final String getName() {
        return "tapahead";
    }
}
