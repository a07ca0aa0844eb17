/*
 * Builds MordaViewRequest instances: it fixes the client identity and version, adds
 * vp_format=pojo, and passes the config, tracker and optional card class into each request.
 * Calling setCardClass before the request is created chooses the view to fetch.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.viewport.Card;

public final class MordaViewRequestBuilder extends ParamsRequestBuilder {

    protected final PreferencesProvider mordaConfig;
    protected RequestTracker eventReporter;
    /**
     * Null unless setCardClass is called; a null class makes the request ask for the default view.
     */
    protected Class<? extends Card> cardClass;

    @Override
    public final UrlRequest createParamsRequest(
        Map params, Map extraParams,
        HeaderMap headers, LocationProvider locationProvider,
        ClientParams clientParams) {
        return new MordaViewRequest(mordaConfig,
            params, extraParams, headers, locationProvider, clientParams,
            eventReporter, cardClass);
    }

    @Override
    public final ParamsRequestBuilder putExtraParam(String key,
        String value) {
        return super.putExtraParam(key, value);
    }

    public MordaViewRequestBuilder(PreferencesProvider mordaConfig,
        RequestTracker eventReporter) {
        // Fixed client identifier, tag and version given to the base builder.
        super("com.example.searchplugin.next", WidgetConstants.DEFAULT_TAG, "5.129");
        this.mordaConfig = mordaConfig;
        this.eventReporter = eventReporter;
        // The preferences provider also acts as the identity provider for the base builder.
        identityProvider = this.mordaConfig;
        // Every request built here asks for the pojo response format.
        putParam("vp_format", "pojo");
    }

    public final MordaViewRequestBuilder setCardClass(
        Class<? extends Card> cardClass) {
        this.cardClass = cardClass;
        return this;
    }
}
