/*
 * Hands out the injected LocationProvider as a WifiInfoProvider. get() takes the object from the
 * provider, casts it and returns that same instance; create is the only way to build the factory.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

public final class LocationInfoFactory implements Factory {

    private final StartupModule module;
    private final Provider<LocationProvider> locationProviderSource;

    @Override
    public Object get() {
        // The supplied LocationProvider must also implement WifiInfoProvider; otherwise this cast
        // throws ClassCastException before the null check runs.
        WifiInfoProvider provider = (WifiInfoProvider) locationProviderSource.get();
        if (provider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provider;
    }

    private LocationInfoFactory(StartupModule module, Provider<LocationProvider> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        locationProviderSource = provider;
    }

    public static Factory<WifiInfoProvider> create(StartupModule module, Provider<LocationProvider> provider) {
        return new LocationInfoFactory(module, provider);
    }
}
