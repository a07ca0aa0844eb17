/*
 * A URL request for the preferences endpoint. It builds its URI from the provider's preferences
 * URI and parses each response with a fresh response parser. Everything else, such as parameters,
 * headers, location and account data, goes to the base request.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public final class PreferencesRequest extends UrlRequest<ExpiringParams> {

    @NonNull
    private final PreferencesProvider preferencesProvider;

    /**
     * All optional inputs go unchanged to the UrlRequest constructor; only the provider is kept
     * here.
     */
    protected PreferencesRequest(@NonNull final PreferencesProvider preferencesProvider,
            @Nullable final Map<String, String> params,
            @Nullable final Map<String, String> extraParams,
            @Nullable final HeaderMap headerMap,
            @Nullable final LocationProvider locationProvider,
            @Nullable final ClientParams passportProvider) {
        super(params, extraParams, headerMap, locationProvider, passportProvider);
        this.preferencesProvider = preferencesProvider;
    }

    @Nullable
    @Override
    public Uri.Builder newUriBuilder() {
        final Uri uri = preferencesProvider.getPreferencesUri();
        // If the provider has no preferences URI, null is returned instead of a builder.
        return uri != null ? uri.buildUpon() : null;
    }

    @NonNull
    @Override
    public String getName() {
        return "preferences";
    }

    @NonNull
    @Override
    public ResponseParser createParser(@NonNull final Context context, @NonNull final Uri uri) {
        // Each call returns a new parser; the context and URI arguments are not used.
        return new PreferencesResponse();
    }
}
