/*
 * Supplies AppPreferences to a Dagger graph via PrefsModule.provideAppPreferences. When built from
 * the same module as the other preference factories, it returns the very object they return,
 * because the module builds one instance and reuses it. The providers' values matter only on that
 * first build.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
    private final Provider<CallFactory> configProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorProvider;
    private final Provider<StubFeature> analyticsProvider;
    private final PrefsModule module;

    /**
     * Only create calls this. Each assert is skipped unless assertions are enabled, so in normal
     * runs a null argument is stored and fails at the first get.
     */
    private AppPreferencesFactory(PrefsModule instance, Provider<Context> contextProvider,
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
    public final AppPreferences get() {
        // The providers are queried before the module is asked, so each get costs four provider
        // lookups even when the instance already exists.
        AppPreferences result = this.module.provideAppPreferences(this.contextProvider.get(),
                this.configProvider.get(), this.analyticsProvider.get(), this.executorProvider.get());
        // Null is refused with a NullPointerException, keeping the binding non-nullable.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppPreferences> create(PrefsModule instance, Provider<Context> contextProvider,
                                                            Provider<CallFactory> configProvider, Provider<StubFeature> analyticsProvider,
                                                            Provider<ExecutorService> executorProvider) {
        return new AppPreferencesFactory(instance, contextProvider, configProvider, analyticsProvider,
                executorProvider);
    }
}
