/*
 * Holds the fourteen dependencies of SearchUiComponentImpl as package-private finals. The
 * component reads the context, URL and location providers, listener, client params, provider
 * source and extra params to build WebSearchControllerFactory. It reads the context, session
 * storage, listener and scroll tracker for SearchViewFactoryImpl. It returns the scroll tracker
 * and style registry directly.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

/**
 * Module of a search screen's content component (SearchUiComponentImpl): the screen's session
 * store, the request pieces of its results, its scroll tracker, extra request parameters, the
 * kept search, the voice answer speaker, the preferences and the tabs style.
 */
public final class SearchUiModule {
    /**
     * This context is passed to both the session factory and the page-view factory.
     */
    final Context context;
    final SessionStorage sessionStorage;
    final SearchUrlProvider urlProvider;
    final LocationProvider locationProvider;
    final SearchEventListener searchListener;
    final ClientParams clientParams;
    final ProviderSource providerSource;
    final CookieStore cookieStore;
    /**
     * One instance is shared between the page-view factory and getFlowTabScrollDispatcher.
     */
    final ScrollTracker scrollTracker;
    /**
     * Kept as a Provider and handed on as one, so the map is obtained by whoever calls get rather
     * than being fixed here.
     */
    final Provider<Map<String, String>> extraParams;
    final SearchComponentSource componentSource;
    final SpeechCallback speechCallback;
    final AppPreferences preferences;
    final StyleRegistry styleRegistry;

    /**
     * Stores each argument as given, with no null checks, so a null shows up only when a component
     * provider reads that field.
     */
    public SearchUiModule(Context context, SessionStorage sessionStorage, SearchUrlProvider urlProvider,
                          LocationProvider locationProvider, SearchEventListener searchListener, ClientParams clientParams,
                          ProviderSource providerSource, CookieStore cookieStore, ScrollTracker scrollTracker,
                          Provider<Map<String, String>> extraParams, SearchComponentSource componentSource,
                          SpeechCallback speechCallback, AppPreferences preferences, StyleRegistry styleRegistry) {
        this.context = context;
        this.sessionStorage = sessionStorage;
        this.urlProvider = urlProvider;
        this.locationProvider = locationProvider;
        this.searchListener = searchListener;
        this.clientParams = clientParams;
        this.providerSource = providerSource;
        this.cookieStore = cookieStore;
        this.scrollTracker = scrollTracker;
        this.extraParams = extraParams;
        this.componentSource = componentSource;
        this.speechCallback = speechCallback;
        this.preferences = preferences;
        this.styleRegistry = styleRegistry;
    }
}
