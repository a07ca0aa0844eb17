package unnamed;

import android.net.Uri;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

/**
 * Collects query parameters for the startup request; the features list is added only when the
 * request is created.
 */
public final class StartupRequestBuilder extends BaseRequestBuilder2 {
    private final StartupEventListener listener;
    private final WifiInfoProvider infoProvider;
    private final Uri baseUri;
    private StringBuilder features;

    @Override
    protected final Request3 createRequest(Map stringParams, HeaderMap headers, LocationProvider locationProvider, ClientParams params) {
        if (this.features != null) {
            stringParams.put("features", this.features.toString());
        }

        return new StartupRequest2(this.baseUri, locationProvider,
                params, this.infoProvider,
                this.listener, stringParams,
                headers);
    }

    public StartupRequestBuilder(Uri baseUri, LocationProvider locationProvider,
                                 WifiInfoProvider infoProvider, StartupEventListener listener) {
        super("5.129");
        this.listener = listener;
        // These flags request the sections StartupParser reads: search_token, query_hosts and
        // update_info.
        this.addParam("protocol_version", "2");
        this.addParam("search_token", "1");
        this.addParam("query_hosts", "1");
        this.addParam("update_info", "1");
        this.baseUri = baseUri;
        this.locationProvider = locationProvider;
        this.infoProvider = infoProvider;
    }

    /**
     * Joins features with commas in call order: "a" then "b" gives "a,b". Duplicates are kept.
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
        this.addParam("device_type", type);
        return this;
    }
}
