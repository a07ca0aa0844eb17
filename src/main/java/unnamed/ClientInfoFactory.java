/*
 * Hands out the PreferencesProvider held by an injected provider: get() asks that provider and
 * returns the same instance, so every call yields whatever the provider yields. The static create
 * method is the only way to build the factory.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientInfoFactory implements Factory {

    private final StartupModule module;
    private final Provider<PreferencesProvider> preferencesProvider;

    @Override
    public Object get() {
        PreferencesProvider provider = preferencesProvider.get();
        // A null from the provider becomes an immediate NullPointerException instead of being
        // handed to the caller.
        if (provider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provider;
    }

    private ClientInfoFactory(StartupModule module, Provider<PreferencesProvider> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        preferencesProvider = provider;
    }

    public static Factory<SearchUrlProvider> create(StartupModule module, Provider<PreferencesProvider> provider) {
        return new ClientInfoFactory(module, provider);
    }
}
