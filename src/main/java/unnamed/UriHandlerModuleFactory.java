/*
 * Dagger factory for the UrlPolicy. Each get pulls a context and preferences from their providers
 * and calls the static UriHandlerModule.provideUriHandler, so every call yields a new
 * SchemeUriHandler. The module is stored, but get goes through the static method rather than the
 * instance.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class UriHandlerModuleFactory implements Factory {
    private final UriHandlerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> settingsProvider;

    @Override
    public final Object get() {
        return UriHandlerModule.provideUriHandler(this.contextProvider.get(), this.settingsProvider.get());
    }

    private UriHandlerModuleFactory(UriHandlerModule module, Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {
        // These null checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<UrlPolicy> create(UriHandlerModule module, Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {
        return new UriHandlerModuleFactory(module, contextProvider, settingsProvider);
    }
}
