/*
 * Accumulates query parameters for a network request, seeded at construction with app and device
 * identification values, and hands them to a subclass's createRequest together with headers,
 * location and identity providers. Setters return the builder for chaining, and a later value for
 * the same name replaces an earlier one.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public abstract class BaseRequestBuilder<T extends NetworkRequest<?>, DATA> {

    /**
     * The same map instance is passed on every build, so requests built from one builder receive
     * the same map.
     */
    private final Map<String, String> params;
    public ResponseHeaders headers;
    final DATA data;
    public LocationProvider locationProvider;
    public ClientParams identityProvider;

    protected BaseRequestBuilder(String appVersionName, DATA data) {
        this.params = new HashMap<>();
        this.data = data;
        putParam("app_version_name", appVersionName);
        putParam("app_version", "5012900");
        putParam("app_build_number", "22623");
        putParam("model", Build.MODEL);
        putParam("os_version", Build.VERSION.RELEASE);
        putParam("manufacturer", Build.MANUFACTURER);
    }

    protected BaseRequestBuilder(String appId, String apiKey, String appVersionName, DATA data) {
        this(appVersionName, data);
        putParam("app_id", appId);
        // app_id is always put, even when null, while api_key is left out when null or empty.
        if (!TextUtils.isEmpty(apiKey)) {
            putParam("api_key", apiKey);
        }
    }

    public final BaseRequestBuilder<T,?> putParam(String name, String value) {
        this.params.put(name, value);
        return this;
    }

    public final BaseRequestBuilder<T, ?> putAllParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public final BaseRequestBuilder<T, ?> setClientId(String clientId) {
        putParam("clid", clientId);
        return this;
    }

    public final BaseRequestBuilder<T, ?> setPlatform(String platform) {
        putParam("app_platform", platform);
        return this;
    }

    /**
     * Can be called repeatedly; each call passes the builder's state at that moment.
     */
    public final T build() {
        return createRequest(this.params, this.headers, this.locationProvider, this.identityProvider);
    }

    public abstract T createRequest(Map<String, String> params, HeaderMap headers, LocationProvider locationProvider, ClientParams identityProvider);
}
