/*
 * Builds a StartupController from eight injected providers. Each get() resolves every provider
 * again and constructs a new controller. Because the controller's constructor queues a background
 * initializer, every call also schedules that work and starts with an empty identity cache, so
 * code that needs one shared controller must keep the first result. create is the public entry
 * point and forwards its arguments unchanged to the private constructor.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

public final class StartupControllerFactory implements Factory {
    private final StartupModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CallFactory> callFactoryProvider;
    private final Provider<AppPreferences> settingsProvider;
    private final Provider<LocationProvider> locationProviderProvider;
    private final Provider<WifiInfoProvider> locationInfoProvider;
    private final Provider<KeyValueReporter> keyValueStoreProvider;
    private final Provider<StubFeature> uiCheckerProvider;
    private final Provider<StartupEventListener> sessionStoreProvider;

    @Override
    public Object get() {
        // Providers are queried in field order; an exception from one aborts construction before
        // the later providers are touched.
        Context context = this.contextProvider.get();
        CallFactory callFactory = this.callFactoryProvider.get();
        AppPreferences settings = this.settingsProvider.get();
        LocationProvider locationProvider = this.locationProviderProvider.get();
        WifiInfoProvider locationInfo = this.locationInfoProvider.get();
        KeyValueReporter keyValueStore = this.keyValueStoreProvider.get();
        StubFeature uiChecker = this.uiCheckerProvider.get();
        StartupEventListener sessionStore = this.sessionStoreProvider.get();
        // Arguments are reordered to match the controller constructor: settings goes before the
        // call factory, and the UI checker before the key-value reporter.
        return new StartupController(context, settings, callFactory, locationProvider, locationInfo, uiChecker, keyValueStore, sessionStore);
    }

    private StartupControllerFactory(StartupModule module,
                                     Provider<Context> contextProvider,
                                     Provider<CallFactory> callFactoryProvider,
                                     Provider<AppPreferences> settingsProvider,
                                     Provider<LocationProvider> locationProviderProvider,
                                     Provider<WifiInfoProvider> locationInfoProvider,
                                     Provider<KeyValueReporter> keyValueStoreProvider,
                                     Provider<StubFeature> uiCheckerProvider,
                                     Provider<StartupEventListener> sessionStoreProvider) {
        // These asserts reject nulls only when Java assertions are enabled. Otherwise a null
        // provider is stored and fails with a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert callFactoryProvider != null;
        this.callFactoryProvider = callFactoryProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert locationProviderProvider != null;
        this.locationProviderProvider = locationProviderProvider;
        assert locationInfoProvider != null;
        this.locationInfoProvider = locationInfoProvider;
        assert keyValueStoreProvider != null;
        this.keyValueStoreProvider = keyValueStoreProvider;
        assert uiCheckerProvider != null;
        this.uiCheckerProvider = uiCheckerProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    /**
     * The parameter order mirrors the constructor. Since every Provider here has a distinct type
     * argument, swapping two arguments is a compile error rather than a silent mix-up.
     */
    public static Factory<PreferencesProvider> create(StartupModule module,Provider<Context> contextProvider,
                                                                 Provider<CallFactory> callFactoryProvider,
                                                                 Provider<AppPreferences> settingsProvider,
                                                                 Provider<LocationProvider> locationProviderProvider,
                                                                 Provider<WifiInfoProvider> locationInfoProvider,
                                                                 Provider<KeyValueReporter> keyValueStoreProvider,
                                                                 Provider<StubFeature> uiCheckerProvider,
                                                                 Provider<StartupEventListener> sessionStoreProvider) {
        return new StartupControllerFactory
        (module, contextProvider, callFactoryProvider, settingsProvider,
                locationProviderProvider, locationInfoProvider, keyValueStoreProvider,
                uiCheckerProvider, sessionStoreProvider);
    }
}
