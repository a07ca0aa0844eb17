/*
 * Dagger factory that create returns typed as Factory<StartupEventListener>; get() returns a
 * RequestMetricsReporter, which callers of that type receive as their StartupEventListener.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Creates a new RequestMetricsReporter per get, bound to the context taken from the provider at
 * that moment.
 */
public final class StartupEventListenerFactory implements Factory {

    private final StartupModule module;
    private final Provider<Context> contextProvider;

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new RequestMetricsReporter(context);
    }

    private StartupEventListenerFactory(StartupModule module, Provider<Context> provider) {
        // These asserts run only with assertions enabled; without them a null provider fails on
        // the first get.
        assert module != null;
        this.module = module;
        assert provider != null;
        contextProvider = provider;
    }

    public static Factory<StartupEventListener> create(StartupModule module, Provider<Context> provider) {
        return new StartupEventListenerFactory(module, provider);
    }
}
