/*
 * Creates WidgetRequest objects that share the factory's config, and at construction adds apiv=3
 * through putParam, where BarRequestFactory uses 2.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class WidgetRequestFactory extends ViewportRequestFactory {
    @Override
    public final ViewportRequest createRequest(Map<String, String> requestParams, HeaderMap defaultHeaders, LocationProvider locationProvider, ClientParams clientParams) {
        return new WidgetRequest(this.config, requestParams, defaultHeaders, locationProvider, clientParams);
    }

    public WidgetRequestFactory(PreferencesProvider config) {
        super(config);
        putParam("apiv", "3");
    }
}
