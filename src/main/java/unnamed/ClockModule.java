/*
 * Dagger factory that builds the search event listener as a SearchStatsListener from the current
 * Context and Scheduler. CoreComponent wraps it in a ScopedProvider, so there it runs once per
 * component. Called directly, each get() asks both providers again and returns a new listener.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Provides the core component's search listener: search stats reported on the work scheduler.
 */
public final class ClockModule implements Factory<SearchEventListener> {
    private final ThreadingModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Scheduler> schedulerProvider;

    /**
     * These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
     * stored as is and fails at the first get().
     */
    private ClockModule(ThreadingModule module, Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public SearchEventListener get() {
        return new SearchStatsListener(contextProvider.get(), schedulerProvider.get());
    }

    public static Factory<SearchEventListener> create(ThreadingModule module, Provider<Context> contextProvider,
            Provider<Scheduler> schedulerProvider) {
        return new ClockModule(module, contextProvider, schedulerProvider);
    }
}
