/*
 * Supplies NotificationSettings to a Dagger graph through PrefsModule.provideNotificationSettings.
 * Each get pulls a Context, CallFactory, StubFeature and ExecutorService from its providers and
 * passes them on. The module answers with its single shared instance, built from whichever
 * arguments arrived first across all of its provide methods.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<NotificationSettings> {
    private final Provider<CallFactory> configProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorProvider;
    private final Provider<StubFeature> analyticsProvider;
    private final PrefsModule module;

    /**
     * Private, so instances come only from create. The asserts are active only when the JVM
     * enables assertions, so a null provider otherwise shows up as a failure in get.
     */
    private SettingsFactory(PrefsModule instance, Provider<Context> contextProvider,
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
    public final NotificationSettings get() {
        // The providers are consulted on every get, in context, config, analytics, executor order,
        // even after the instance exists.
        NotificationSettings result = this.module.provideNotificationSettings(this.contextProvider.get(),
                this.configProvider.get(), this.analyticsProvider.get(), this.executorProvider.get());
        // Null from the module is rejected with a NullPointerException rather than handed to the
        // injection site.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationSettings> create(PrefsModule instance, Provider<Context> contextProvider,
                                                                  Provider<CallFactory> configProvider, Provider<StubFeature> analyticsProvider,
                                                                  Provider<ExecutorService> executorProvider) {
        return new SettingsFactory(instance, contextProvider, configProvider, analyticsProvider,
                executorProvider);
    }
}
