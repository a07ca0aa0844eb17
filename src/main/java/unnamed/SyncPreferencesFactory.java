/*
 * Supplies SyncPreferences to a Dagger graph via PrefsModule.provideSyncPreferences. Every get
 * fetches a Context, CallFactory, StubFeature and ExecutorService from the providers and forwards
 * them. Because the module reuses one instance for all six of its types, these values take effect
 * only if this is the module's first call.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class SyncPreferencesFactory implements Factory<SyncPreferences> {
    private final Provider<CallFactory> configProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorProvider;
    private final Provider<StubFeature> analyticsProvider;
    private final PrefsModule module;

    /**
     * Used only by create. Null checks here depend on assertions being enabled; without them, a
     * null provider is stored and fails on the first get.
     */
    private SyncPreferencesFactory(PrefsModule instance, Provider<Context> contextProvider,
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
    public final SyncPreferences get() {
        // The four provider lookups run before the module call each time, not only on the first
        // get.
        SyncPreferences result = this.module.provideSyncPreferences(this.contextProvider.get(),
                this.configProvider.get(), this.analyticsProvider.get(), this.executorProvider.get());
        // A null result becomes a NullPointerException, so this binding never yields null.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SyncPreferences> create(PrefsModule instance, Provider<Context> contextProvider,
                                                             Provider<CallFactory> configProvider, Provider<StubFeature> analyticsProvider,
                                                             Provider<ExecutorService> executorProvider) {
        return new SyncPreferencesFactory(instance, contextProvider, configProvider, analyticsProvider,
                executorProvider);
    }
}
