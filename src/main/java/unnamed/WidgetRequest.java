/*
 * A ViewportRequest that reports its name as "widget"; construction and all other behaviour come
 * from ViewportRequest.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class WidgetRequest extends ViewportRequest {
    protected WidgetRequest(PreferencesProvider config, Map<String, String> params, HeaderMap defaultHeaders, LocationProvider locationProvider, ClientParams clientParams) {
        super(config, params, defaultHeaders, locationProvider, clientParams);
    }

    @Override
    public final String getName() {
        return "widget";
    }
}
