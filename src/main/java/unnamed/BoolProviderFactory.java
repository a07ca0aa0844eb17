/*
 * Builds a new DeviceCheckListener on every get, from the module and a StubFeature taken fresh
 * from its provider. It is exposed as Factory<FeatureFlags> because DeviceCheckListener implements
 * FeatureFlags. create is the only way to get one, since the constructor is private.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoolProviderFactory implements Factory {
    private final DeviceCheckModule owner;
    private final Provider<StubFeature> stubFeatureProvider;

    @Override
    public final Object get() {
        final DeviceCheckModule deviceCheckModule = owner;
        final StubFeature stubFeature = stubFeatureProvider.get();
        return new DeviceCheckListener(deviceCheckModule, stubFeature);
    }

    private BoolProviderFactory(final DeviceCheckModule deviceCheckModule, final Provider<StubFeature> provider) {
        // Assertions run only with -ea. Without it a null argument is stored and fails later, when
        // get runs.
        assert deviceCheckModule != null;
        owner = deviceCheckModule;
        assert provider != null;
        stubFeatureProvider = provider;
    }

    public static Factory<FeatureFlags> create(final DeviceCheckModule deviceCheckModule, final Provider<StubFeature> provider) {
        return new BoolProviderFactory(deviceCheckModule, provider);
    }
}
