/*
 * Injection factory made only through create. It keeps the module and the context provider, and
 * resolves the context lazily at each get() rather than at creation.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides StartupProgress as a new BackgroundImageProvider for the given context on every call.
 */
public final class BackgroundImageProviderFactory implements Factory<StartupProgress> {
    private final MordaModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final StartupProgress get() {
        return new BackgroundImageProvider(contextProvider.get());
    }

    private BackgroundImageProviderFactory(final MordaModule module, final Provider<Context> contextProvider) {
        // The assertions run only when assertions are enabled. With them off, a null argument is
        // stored, and a null context provider then fails at get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<StartupProgress> create(final MordaModule module, final Provider<Context> contextProvider) {
        return new BackgroundImageProviderFactory(module, contextProvider);
    }
}
