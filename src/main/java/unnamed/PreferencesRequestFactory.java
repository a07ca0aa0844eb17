/*
 * Builds preferences requests with a fixed client package, tag and version string. It hands each
 * one the same PreferencesProvider, which also serves as the builder's identity provider.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class PreferencesRequestFactory extends ParamsRequestBuilder {

    @NonNull
    private final PreferencesProvider preferencesProvider;

    public PreferencesRequestFactory(@NonNull final PreferencesProvider preferencesProvider) {
        // The package, tag and version are fixed at construction, so every request from this
        // factory carries the same client identity.
        super("ru.yandex.searchplugin.next", WidgetConstants.DEFAULT_TAG, "5.129");
        this.preferencesProvider = preferencesProvider;
        // The same provider object is used for request URIs and as the builder's identity source.
        identityProvider = preferencesProvider;
    }

    @Override
    public UrlRequest createParamsRequest(final Map params,
                                             final Map extraParams,
                                             final HeaderMap headerMap,
                                             final LocationProvider locationProvider,
                                             final ClientParams passportProvider) {
        // The provider given at construction is passed to every request along with all the call's
        // arguments.
        return new PreferencesRequest(preferencesProvider, params, extraParams, headerMap, locationProvider, passportProvider);
    }

    @NonNull
    @Override
    public ParamsRequestBuilder putExtraParam(@NonNull final String name, @Nullable final String value) {
        // This only delegates to the base builder; it adds no behaviour of its own.
        return super.putExtraParam(name, value);
    }
}
