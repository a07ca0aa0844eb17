/*
 * Fetches remote suggestions for a query. When the network is available it builds a tap-ahead
 * request with the query, location, client id and app version, sends it through the call factory,
 * and returns the parsed SuggestResponse. Null comes back when offline, on an IO failure, or when
 * the response has no items.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import ru.yandex.common.location.LocationProvider;

public final class SearchProvider extends SuggestProvider {
    private final Context context;
    private final CallFactory requestSender;
    private final LocationProvider locationProvider;
    private final PreferencesProvider config;

    @Override
    protected final ViewItem search(String query) throws InterruptedException {
        return fetchSuggestions(query);
    }

    public SearchProvider(Context context, PreferencesProvider config, CallFactory requestSender, LocationProvider locationProvider) {
        // The application context is kept rather than the one passed in, so the provider does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        this.requestSender = requestSender;
        this.locationProvider = locationProvider;
        this.config = config;
    }

    private SuggestResponse fetchSuggestions(String query) throws InterruptedException {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            TapAheadRequestBuilder requestBuilder = new TapAheadRequestBuilder(this.config);
            // The query goes out untrimmed in the "part" parameter.
            requestBuilder.putParam("part", query);
            requestBuilder.locationProvider = this.locationProvider;
            ClidManager.initialize();
            requestBuilder.setClientId(ClidResolver.getClid()).setPlatform(this.config.getAppVersion());
            // Checking before the network call lets a cancelled search stop early; the check also
            // clears the interrupt flag.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            TapAheadRequest request = (TapAheadRequest) requestBuilder.build();
            try {
                // An IOException is swallowed and the method falls through to return null.
                SuggestResponse response = this.requestSender.createCall(request).execute();
                if (response == null || response.getItemCount() == 0) {
                    return null;
                }
                return response;
            } catch (IOException e) {
            }
        }
        return null;
    }
}
