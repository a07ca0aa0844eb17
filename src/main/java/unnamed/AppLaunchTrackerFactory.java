/*
 * Creates AppLaunchTrackerImpl objects from a Context provider and a Scheduler provider, with
 * create() returning the factory as Factory<AppLaunchTracker>. The Scheduler provider is stored as
 * configProvider, and get() builds a new tracker on every call without caching.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class AppLaunchTrackerFactory implements Factory {

    @Override public Object get() {
        // The context is read before the scheduler, so an exception from the context provider
        // stops the scheduler from being read.
        Context context = contextProvider.get();
        Scheduler config = configProvider.get();
        return new AppLaunchTrackerImpl(context, config);
    }

    private final Provider<Context> contextProvider;
    private final Provider<Scheduler> configProvider;
    private final AppLaunchModule module;

    private AppLaunchTrackerFactory(AppLaunchModule module,
                              Provider<Context> contextProvider,
                              Provider<Scheduler> scheduler) {
        // These asserts reject null only when assertions are enabled; otherwise a null provider
        // fails at the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert scheduler != null;
        this.configProvider = scheduler;
    }

    public static Factory<AppLaunchTracker> create(
            AppLaunchModule module,
            Provider<Context> context,
            Provider<Scheduler> scheduler) {
        return new AppLaunchTrackerFactory(module, context, scheduler);
    }
}
