/*
 * Supplies the PushStatusStore binding from PrefsModule.provideNetworkPreferences. Each get draws
 * a Context, CallFactory, StubFeature and ExecutorService from the providers and forwards them.
 * The module builds its shared instance only on the first call across all its provide methods, so
 * later values are fetched but unused.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class NetworkPreferencesFactory implements Factory<PushStatusStore> {
    private final Provider<CallFactory> configProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorProvider;
    private final Provider<StubFeature> analyticsProvider;
    private final PrefsModule module;

    /**
     * Private; create is the entry point. The asserts check for null only when assertions are
     * switched on, so a null provider otherwise fails at the first get.
     */
    private NetworkPreferencesFactory(PrefsModule instance, Provider<Context> contextProvider,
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
    public final PushStatusStore get() {
        // All four provider lookups happen before the module call on every get, not just the
        // first.
        PushStatusStore result = this.module.provideNetworkPreferences(this.contextProvider.get(),
                this.configProvider.get(), this.analyticsProvider.get(), this.executorProvider.get());
        // A null from the module is reported as a NullPointerException instead of being returned.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PushStatusStore> create(PrefsModule instance,
                                                             Provider<Context> contextProvider, Provider<CallFactory> configProvider,
                                                             Provider<StubFeature> analyticsProvider, Provider<ExecutorService> executorProvider) {
        return new NetworkPreferencesFactory(instance, contextProvider, configProvider,
                analyticsProvider, executorProvider);
    }
}
