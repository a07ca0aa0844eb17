/*
 * Request builder whose data is a map of extra parameters, filled by putExtraParam and passed with
 * the common parameters to createParamsRequest, which builds a UrlRequest subclass.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public abstract class ParamsRequestBuilder<T extends UrlRequest<?>> extends BaseRequestBuilder {
    @Override
    public final NetworkRequest createRequest(Map params, HeaderMap headerMap, LocationProvider locationProvider, ClientParams identityProvider) {
        // data is always the HashMap created in the constructor, so this cast holds.
        return createParamsRequest(params, (Map) this.data, headerMap, locationProvider, identityProvider);
    }

    public abstract T createParamsRequest(Map<String, String> params, Map<String, String> extraParams, HeaderMap headerMap, LocationProvider locationProvider, ClientParams clientParams);

    public ParamsRequestBuilder(String appId, String apiKey, String appVersionName) {
        // The extra-parameter map starts empty and becomes this builder's data.
        super(appId, apiKey, appVersionName, new HashMap());
    }

    public ParamsRequestBuilder<T> putExtraParam(String name, String value) {
        ((Map) this.data).put(name, value);
        return this;
    }
}
