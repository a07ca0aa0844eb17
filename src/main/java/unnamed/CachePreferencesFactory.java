/*
 * Supplies the PermissionManager binding from PrefsModule.provideCachePreferences, returning the
 * module's single shared instance under that type. get fetches a Context, CallFactory, StubFeature
 * and ExecutorService from the injected providers on each call and passes them through. The module
 * uses them only if nothing has been built yet.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class CachePreferencesFactory implements Factory<PermissionManager> {
    private final Provider<CallFactory> configProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorProvider;
    private final Provider<StubFeature> analyticsProvider;
    private final PrefsModule module;

    /**
     * Reached only through create. The assert statements do nothing unless the JVM enables
     * assertions, so they give no guarantee against null providers.
     */
    private CachePreferencesFactory(PrefsModule instance, Provider<Context> contextProvider,
                                    Provider<CallFactory> configProvider, Provider<StubFeature> analyticsProvider,
                                    Provider<ExecutorService> executorProvider) {
        assert instance != null;
        this.module = instance;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
    }

    @Override
    public final PermissionManager get() {
        // Provider order matches the module's parameter order: context, config, analytics,
        // executor.
        PermissionManager result = this.module.provideCachePreferences(this.contextProvider.get(),
                this.configProvider.get(), this.analyticsProvider.get(), this.executorProvider.get());
        // A null result is turned into a NullPointerException, so callers never receive null from
        // this factory.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionManager> create(PrefsModule instance, Provider<Context> contextProvider,
                                                               Provider<CallFactory> configProvider, Provider<StubFeature> analyticsProvider,
                                                               Provider<ExecutorService> executorProvider) {
        return new CachePreferencesFactory(instance, contextProvider, configProvider, analyticsProvider,
                executorProvider);
    }
}
