/*
 * Builder that makes TapAheadRequest objects, passing its config into each. The constructor passes
 * fixed identifiers to the base builder, adds version=1, and uses the config as identity provider.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class TapAheadRequestBuilder extends ParamsRequestBuilder<TapAheadRequest> {
    private final PreferencesProvider config;

    @Override
    public final TapAheadRequest createParamsRequest(Map<String, String> params, Map<String, String> extraParams, HeaderMap hlHeaderMap, LocationProvider locationProvider, ClientParams clidId) {
        return new TapAheadRequest(this.config, params, extraParams, hlHeaderMap, locationProvider, clidId);
    }

    @Override
    public final ParamsRequestBuilder putExtraParam(String key, String value) {
        return super.putExtraParam(key, value);
    }

    public TapAheadRequestBuilder(PreferencesProvider config) {
        super("ru.yandex.searchplugin.next", WidgetConstants.DEFAULT_TAG, "5.129");
        // Set at construction, so every request from this builder carries version=1 unless it is
        // put again.
        putParam("version", "1");
        this.config = config;
        this.identityProvider = config;
    }
}
