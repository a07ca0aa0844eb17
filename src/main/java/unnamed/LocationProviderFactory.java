/*
 * Creates LocationProviderImpl objects from a Context provider and a StubFeature provider, and
 * create() returns the factory as Factory<LocationProvider>. Each get() reads both providers and
 * returns a new instance; nothing is cached between calls.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.searchplugin.startup.LocationProviderImpl;

public final class LocationProviderFactory implements Factory {

    private final StartupModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StubFeature> uiCheckerProvider;

    @Override
    public Object get() {
        // The context is read before the feature, so an exception from the context provider stops
        // the feature from being read.
        Context context = contextProvider.get();
        StubFeature features = uiCheckerProvider.get();
        return new LocationProviderImpl(context, features);
    }

    private LocationProviderFactory(StartupModule module, Provider<Context> provider, Provider<StubFeature> featureProvider) {
        // These asserts reject null only with assertions enabled; otherwise a null provider throws
        // NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert provider != null;
        contextProvider = provider;
        assert featureProvider != null;
        uiCheckerProvider = featureProvider;
    }

    public static Factory<LocationProvider> create(StartupModule module, Provider<Context> contextProvider, Provider<StubFeature> Features) {
        return new LocationProviderFactory(module, contextProvider, Features);
    }
}
