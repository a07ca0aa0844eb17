/*
 * Creates BarRequest objects that share the factory's config, and at construction adds apiv=2
 * through putParam, where WidgetRequestFactory uses 3.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class BarRequestFactory extends ViewportRequestFactory {
    @Override
    public final ViewportRequest createRequest(Map<String, String> requestParams, HeaderMap defaultHeaders, LocationProvider locationProvider, ClientParams clientParams) {
        return new BarRequest(this.config, requestParams, defaultHeaders, locationProvider, clientParams);
    }

    public BarRequestFactory(PreferencesProvider config) {
        super(config);
        putParam("apiv", "2");
    }
}
