/*
 * Builds the startup NetworkRequest: the constructor sets the fixed query parameters, addFeature
 * and setDeviceType add optional ones, and createRequest adds the collected features to the
 * parameter map before creating a StartupConfigRequest.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class StartupRequestBuilder extends BaseRequestBuilder2 {
    private final StartupEventListener listener;
    private final WifiInfoProvider infoProvider;
    private final Uri baseUri;
    private StringBuilder features;

    @Override
    public final NetworkRequest createRequest(Map stringParams, HeaderMap headers, LocationProvider locationProvider, ClientParams params) {
        // The features parameter is sent only if addFeature was called; the map passed in is
        // changed in place.
        if (this.features != null) {
            stringParams.put("features", this.features.toString());
        }

        return new StartupConfigRequest(this.baseUri, locationProvider,
                params, this.infoProvider,
                this.listener, stringParams,
                headers);
    }

    public StartupRequestBuilder(Uri baseUri, LocationProvider locationProvider,
                                 WifiInfoProvider infoProvider, StartupEventListener listener) {
        super("5.129");
        this.listener = listener;
        // These four parameters are sent with every request built here.
        this.putParam("protocol_version", "2");
        this.putParam("search_token", "1");
        this.putParam("query_hosts", "1");
        this.putParam("update_info", "1");
        this.baseUri = baseUri;
        this.locationProvider = locationProvider;
        this.infoProvider = infoProvider;
    }

    /**
     * Joins features with commas in call order and keeps duplicates, so
     * addFeature("a").addFeature("b") yields "a,b".
     */
    public final StartupRequestBuilder addFeature(String feature) {
        if (this.features == null) {
            this.features = new StringBuilder();
        } else {
            this.features.append(",");
        }

        this.features.append(feature);
        return this;
    }

    public final StartupRequestBuilder setDeviceType(String type) {
        this.putParam("device_type", type);
        return this;
    }
}
