/*
 * Factory that builds an ImageSearchManager on every get. It uses the module's application context
 * plus a call factory, an executor, client params, a location provider and preferences, each
 * fetched fresh from its provider. The user agent provider is also queried, but its value is not
 * passed on. The private constructor asserts that every dependency is non-null, so the static
 * create is the way to obtain one.
 */
package unnamed;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

public final class MordaServiceFactory implements Factory {
    private final AppModule2 module;
    private final Provider<CallFactory> callFactoryProvider;
    private final Provider<ExecutorService> executorProvider;
    private final Provider<UserAgentProvider> userAgentProvider;
    private final Provider<ClientParams> clientParamsProvider;
    private final Provider<LocationProvider> locationProvider;
    private final Provider<PreferencesProvider> preferencesProvider;

    @Override
    public final Object get() {
        final AppModule2 appModule = module;
        final CallFactory callFactory = callFactoryProvider.get();
        final ExecutorService executorService = executorProvider.get();
        // The result is dropped, but the provider is still called on every get.
        userAgentProvider.get();
        final ClientParams clientParams = clientParamsProvider.get();
        // The qualified this picks the field, which a local of the same name shadows.
        final LocationProvider locationProvider = MordaServiceFactory.this.locationProvider.get();
        final PreferencesProvider preferences = preferencesProvider.get();
        // Argument order differs from the provider order: context, call factory, executor, client
        // params, location, then preferences.
        return new ImageSearchManager(appModule.context, callFactory, executorService, clientParams, locationProvider, preferences);
    }

    private MordaServiceFactory(final AppModule2 appModule, final Provider<CallFactory> provider, final Provider<ExecutorService> provider2, final Provider<UserAgentProvider> provider3, final Provider<ClientParams> provider4, final Provider<LocationProvider> provider5, final Provider<PreferencesProvider> provider6) {
        // These asserts check only under -ea. Otherwise a null provider is stored and fails in
        // get.
        assert appModule != null;
        module = appModule;
        assert provider != null;
        callFactoryProvider = provider;
        assert provider2 != null;
        executorProvider = provider2;
        assert provider3 != null;
        userAgentProvider = provider3;
        assert provider4 != null;
        clientParamsProvider = provider4;
        assert provider5 != null;
        locationProvider = provider5;
        assert provider6 != null;
        preferencesProvider = provider6;
    }

    /**
     * provider through provider6 are, in order: call factory, executor, user agent, client params,
     * location and preferences.
     */
    public static Factory<ImageSearchManager> create(final AppModule2 appModule, final Provider<CallFactory> provider, final Provider<ExecutorService> provider2, final Provider<UserAgentProvider> provider3, final Provider<ClientParams> provider4, final Provider<LocationProvider> provider5, final Provider<PreferencesProvider> provider6) {
        return new MordaServiceFactory(appModule, provider, provider2, provider3, provider4, provider5, provider6);
    }
}
