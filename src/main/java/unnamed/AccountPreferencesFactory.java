/*
 * Supplies AccountPreferences to a Dagger graph through PrefsModule.provideAccountPreferences.
 * Each get call pulls a Context, CallFactory, StubFeature and ExecutorService from its providers
 * and hands them to the module. The module keeps one shared instance, so only the first call's
 * values reach the constructor.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AccountPreferencesFactory implements Factory<AccountPreferences> {
    private final Provider<CallFactory> configProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorProvider;
    private final Provider<StubFeature> analyticsProvider;
    private final PrefsModule module;

    /**
     * Private, so create is the only way to build one. The null checks run only when JVM
     * assertions are enabled; otherwise a null provider surfaces later as a failure inside get.
     */
    private AccountPreferencesFactory(PrefsModule instance, Provider<Context> contextProvider,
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
    public final AccountPreferences get() {
        // All four providers are read on every call, in the module's parameter order, even after
        // the module already holds its instance.
        AccountPreferences result = this.module.provideAccountPreferences(this.contextProvider.get(),
                this.configProvider.get(), this.analyticsProvider.get(), this.executorProvider.get());
        // A null from the module becomes a NullPointerException here instead of reaching the
        // injection site.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccountPreferences> create(PrefsModule instance, Provider<Context> contextProvider,
                                                                Provider<CallFactory> configProvider, Provider<StubFeature> analyticsProvider,
                                                                Provider<ExecutorService> executorProvider) {
        return new AccountPreferencesFactory(instance, contextProvider, configProvider, analyticsProvider,
                executorProvider);
    }
}
