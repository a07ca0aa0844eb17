/*
 * Returns the injected PreferencesProvider unchanged on every get(), so each call yields exactly
 * what the underlying provider gives. The static create method wraps the private constructor.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartnerConfigFactory implements Factory {

    private final StartupModule module;
    private final Provider<PreferencesProvider> preferencesProvider;

    @Override
    public Object get() {
        PreferencesProvider provider = preferencesProvider.get();
        // A null from the provider is reported as a NullPointerException at this point rather than
        // passed on.
        if (provider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provider;
    }

    private PartnerConfigFactory(StartupModule module, Provider<PreferencesProvider> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        preferencesProvider = provider;
    }

    public static Factory<ClientParams> create(StartupModule module, Provider<PreferencesProvider> provider) {
        return new PartnerConfigFactory(module, provider);
    }
}
