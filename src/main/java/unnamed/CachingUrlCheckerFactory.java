/*
 * Dagger factory that wraps the UrlHandler from the injected provider in a new
 * CachingUrlCheckerImpl. Each get call builds a fresh wrapper around whatever the provider returns
 * at that moment. Instances are made only through create.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachingUrlCheckerFactory implements Factory {
    private final Provider<UrlHandler> checkerProvider;
    private final UrlCheckerModule module;

    @Override
    public final Object get() {
        return new CachingUrlCheckerImpl(this.checkerProvider.get());
    }

    private CachingUrlCheckerFactory(UrlCheckerModule module, Provider<UrlHandler> checkerProvider) {
        // These null checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert checkerProvider != null;
        this.checkerProvider = checkerProvider;
    }

    public static Factory<CachingUrlChecker> create(UrlCheckerModule module, Provider<UrlHandler> checkerProvider) {
        return new CachingUrlCheckerFactory(module, checkerProvider);
    }
}
