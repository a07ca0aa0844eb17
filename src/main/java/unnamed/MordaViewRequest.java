/*
 * Describes one card request: it builds the URL from the configured location URI, adds language
 * and coordinates, and makes a MordaViewResponseParser that turns the response into a CardsResult.
 * A random UUID made per instance is passed to that parser and the RequestTracker, so every stage
 * reported for this request shares one id. The card class picks which viewport view the server is
 * asked for.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import java.util.Map;
import java.util.UUID;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.viewport.Card;

public final class MordaViewRequest extends UrlRequest<CardsResult> {

    /**
     * Random per instance and shared with the parser this request creates.
     */
    public final UUID requestId = UUID.randomUUID();

    private final Class<? extends Card> cardClass;
    private final PreferencesProvider mordaConfig;
    private final RequestTracker eventReporter;

    protected MordaViewRequest(PreferencesProvider mordaConfig,
        Map<String, String> params, Map<String, String> extraParams, HeaderMap headers, LocationProvider provider,
        ClientParams clientParams, RequestTracker eventReporter, Class<? extends Card> cardClass) {
        super(params, extraParams, headers, provider, clientParams);
        this.cardClass = cardClass;
        this.mordaConfig = mordaConfig;
        this.eventReporter = eventReporter;
    }

    @Override
    public final Uri.Builder newUriBuilder() {
        Uri uri = mordaConfig.getLocationUri();
        Uri.Builder builder;
        // When no location URI is configured the builder is null.
        if (uri == null) {
            builder = null;
        } else {
            // Without a card class the default MordaV4View view is requested; otherwise
            // CardRegistry supplies the view name.
            String viewName = cardClass == null ? "MordaV4View" : CardRegistry.getViewName(cardClass);
            builder = uri.buildUpon().appendQueryParameter("vp_ids", viewName);
        }
        return builder;
    }

    @Override
    public final boolean fillParams(Context context, ParamSetter params, ParamSetter extraParams) {
        // If getSearchText is interrupted or returns null, no lang is sent and the remaining
        // parameters are still filled by the superclass.
        try {
            String lang = mordaConfig.getSearchText();
            if (lang != null) {
                params.put("lang", lang);
            }
        } catch (InterruptedException ignored) {
        }
        return super.fillParams(context, params, extraParams);
    }

    @Override
    public final void addLocation(ParamSetter params, Location location) {
        // Coordinates are sent as Double.toString decimal strings.
        params.put("lat", Double.toString(location.getLatitude()));
        params.put("lon", Double.toString(location.getLongitude()));
    }

    @Override
    public final ResponseParser createParser(Context context, Uri uri) {
        // Each parser made here reports under this request's id.
        return new MordaViewResponseParser(requestId, eventReporter);
    }

    @Override
    public final UUID getRequestId() {
        return requestId;
    }

    @Override
    public final String getName() {
        return "morda";
    }
}
