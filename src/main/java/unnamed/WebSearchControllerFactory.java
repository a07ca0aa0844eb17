/*
 * Holds the shared dependencies for search sessions. On each createSession, it builds a new
 * WebSearchController for the given view callback from them. The extra-params provider is handed
 * over as is, while the controller-factory provider is asked for a value on every call.
 */
package unnamed;

import android.content.Context;

import com.yandex.android.websearch.ui.WebSearchController;

import java.util.Map;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

public final class WebSearchControllerFactory implements SessionFactory {
    private final Context context;
    private final SearchUrlProvider queryFactory;
    private final LocationProvider locationProvider;
    private final SerpFactory viewFactory;
    private final SearchEventListener resultsFactory;
    private final ClientParams settings;
    private final ProviderSource config;
    private final Provider<Map<String, String>> extraParams;
    private final Provider<SearchControllerFactory> sessionProvider;

    /**
     * The constructor is package-private, so instances are made only within this package.
     */
    WebSearchControllerFactory(Context context, SearchUrlProvider queryFactory, LocationProvider locationProvider, SerpFactory viewFactory, SearchEventListener resultsFactory, ClientParams settings, ProviderSource config, Provider<Map<String, String>> extraParams, Provider<SearchControllerFactory> sessionProvider) {
        this.context = context;
        this.queryFactory = queryFactory;
        this.viewFactory = viewFactory;
        this.resultsFactory = resultsFactory;
        this.locationProvider = locationProvider;
        this.settings = settings;
        this.config = config;
        this.extraParams = extraParams;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final SearchSession createSession(SearchViewCallback view) {
        // Each controller receives whatever instance sessionProvider returns at the moment of this
        // call.
        return new WebSearchController<>(context, view, queryFactory, locationProvider, viewFactory, resultsFactory, settings, config, extraParams, sessionProvider.get());
    }
}
