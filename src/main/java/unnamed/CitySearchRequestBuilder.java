/*
 * Configures city search requests. The constructor fixes the identifiers passed to the parent
 * builder and takes the identity from the preferences provider, and each built request is a
 * CityDbRequest that carries the collected parameters and headers.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class CitySearchRequestBuilder extends ParamsRequestBuilder {
    @Override
    public final UrlRequest createParamsRequest(Map map, Map map2, HeaderMap headerMap, LocationProvider locationProvider, ClientParams clientParams) {
        return new CityDbRequest(map, map2, headerMap, locationProvider, clientParams);
    }

    @Override
    public final ParamsRequestBuilder putExtraParam(String str, String str2) {
        return super.putExtraParam(str, str2);
    }

    public CitySearchRequestBuilder(PreferencesProvider preferencesProvider) {
        super("ru.yandex.searchplugin.next", WidgetConstants.DEFAULT_TAG, "5.129");
        this.identityProvider = preferencesProvider;
    }
}
