/*
 * A ViewportRequest whose only change is to report its name as "yandex_bar"; construction and all
 * other behaviour come from ViewportRequest.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class BarRequest extends ViewportRequest {
    protected BarRequest(PreferencesProvider config, Map<String, String> requestParams, HeaderMap defaultHeaders, LocationProvider locationProvider, ClientParams clientParams) {
        super(config, requestParams, defaultHeaders, locationProvider, clientParams);
    }

    @Override
    public final String getName() {
        return "yandex_bar";
    }
}
