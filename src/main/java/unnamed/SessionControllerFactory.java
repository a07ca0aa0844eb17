/*
 * Dagger factory that builds the CardsLoadListener as a CardImageGroupController from nine
 * providers. Each get() reads every provider once and constructs a new controller, so any sharing
 * comes from the component's scoping. The controller's loader is started inside get(), so loading
 * can begin as soon as the object is provided, before any fragment calls addListener or refresh.
 * The module is only checked for null and stored.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

public final class SessionControllerFactory implements Factory<CardsLoadListener> {
    private final MordaModule module;
    /**
     * No provider is called in the constructor. Each is read once per get(), so its object is made
     * only when a controller is built.
     */
    private final Provider<Context> contextProvider;
    private final Provider<CallFactory> httpClientProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;
    private final Provider<PreferencesProvider> sessionInfoProvider;
    private final Provider<NotificationSettings> championshipSettingsProvider;
    private final Provider<AppPreferences> omniboxPreferencesProvider;
    private final Provider<LocationProvider> locationProviderProvider;
    private final Provider<RequestTracker> cardLoadLoggerProvider;
    private final Provider<StubFeature> activityTrackerProvider;

    @Override
    public final CardsLoadListener get() {
        // The arguments go positionally to CardImageGroupController, so their order here must
        // follow that constructor's parameter list.
        CardImageGroupController provided = new CardImageGroupController(contextProvider.get(),
                httpClientProvider.get(), resourceProviderProvider.get(), sessionInfoProvider.get(),
                championshipSettingsProvider.get(), omniboxPreferencesProvider.get(),
                locationProviderProvider.get(), cardLoadLoggerProvider.get(),
                activityTrackerProvider.get());
        // Started before returning, so callers get a controller whose loader is already running,
        // and each get() starts a new one.
        provided.loader.start();
        return provided;
    }

    private SessionControllerFactory(final MordaModule module,
                                     final Provider<Context> contextProvider,
                                     final Provider<CallFactory> httpClientProvider,
                                     final Provider<ResourceProvider> resourceProviderProvider,
                                     final Provider<PreferencesProvider> sessionInfoProvider,
                                     final Provider<NotificationSettings> championshipSettingsProvider,
                                     final Provider<AppPreferences> omniboxPreferencesProvider,
                                     final Provider<LocationProvider> locationProviderProvider,
                                     final Provider<RequestTracker> cardLoadLoggerProvider,
                                     final Provider<StubFeature> activityTrackerProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and fails at the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
        assert resourceProviderProvider != null;
        this.resourceProviderProvider = resourceProviderProvider;
        assert sessionInfoProvider != null;
        this.sessionInfoProvider = sessionInfoProvider;
        assert championshipSettingsProvider != null;
        this.championshipSettingsProvider = championshipSettingsProvider;
        assert omniboxPreferencesProvider != null;
        this.omniboxPreferencesProvider = omniboxPreferencesProvider;
        assert locationProviderProvider != null;
        this.locationProviderProvider = locationProviderProvider;
        assert cardLoadLoggerProvider != null;
        this.cardLoadLoggerProvider = cardLoadLoggerProvider;
        assert activityTrackerProvider != null;
        this.activityTrackerProvider = activityTrackerProvider;
    }

    /**
     * The only way to obtain the factory, since the constructor is private. Arguments are passed
     * through unchanged and in order.
     */
    public static Factory<CardsLoadListener> create(final MordaModule module,
                                               final Provider<Context> contextProvider,
                                               final Provider<CallFactory> httpClientProvider,
                                               final Provider<ResourceProvider> resourceProviderProvider,
                                               final Provider<PreferencesProvider> sessionInfoProvider,
                                               final Provider<NotificationSettings> championshipSettingsProvider,
                                               final Provider<AppPreferences> omniboxPreferencesProvider,
                                               final Provider<LocationProvider> locationProviderProvider,
                                               final Provider<RequestTracker> cardLoadLoggerProvider,
                                               final Provider<StubFeature> activityTrackerProvider) {
        return new SessionControllerFactory(module, contextProvider, httpClientProvider, resourceProviderProvider, sessionInfoProvider, championshipSettingsProvider, omniboxPreferencesProvider, locationProviderProvider, cardLoadLoggerProvider, activityTrackerProvider);
    }
}
