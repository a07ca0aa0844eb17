/*
 * Dagger factory that builds a new PushSubscriptionManager on each get call. It takes the context,
 * call factory, preferences, status store and executor from their providers at that moment. The
 * manager is exposed through the PushSubscriptionApi type, so holders of this factory see only
 * scheduleSync and setEnabled.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class PushSubscriptionManager_Factory implements Factory<PushSubscriptionApi>  {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CallFactory> requestProvider;
    private final Provider<PreferencesProvider> settingsProvider;
    private final Provider<PushStatusStore> storeProvider;
    private final Provider<ExecutorService> executorProvider;

    @Override
    public final PushSubscriptionManager get() {
        return new PushSubscriptionManager(
            contextProvider.get(),
            requestProvider.get(),
            settingsProvider.get(),
            storeProvider.get(),
            executorProvider.get()
        );
    }

    /**
     * Static entry point that takes the place of the private constructor.
     */
    public static Factory<PushSubscriptionApi> create(final AppModule module, final Provider<Context> contextProvider, final Provider<CallFactory> requestProvider, final Provider<PreferencesProvider> settingsProvider, final Provider<PushStatusStore> storeProvider, final Provider<ExecutorService> executorProvider) {
        return new PushSubscriptionManager_Factory(module, contextProvider, requestProvider, settingsProvider, storeProvider, executorProvider);
    }

    private PushSubscriptionManager_Factory(final AppModule module, final Provider<Context> contextProvider, final Provider<CallFactory> requestProvider, final Provider<PreferencesProvider> settingsProvider, final Provider<PushStatusStore> storeProvider, final Provider<ExecutorService> executorProvider) {
        // The null checks are assert statements, so they run only when the JVM has assertions
        // enabled.
        assert module != null;
        this.module = module;

        assert contextProvider != null;
        this.contextProvider = contextProvider;

        assert requestProvider != null;
        this.requestProvider = requestProvider;

        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;

        assert storeProvider != null;
        this.storeProvider = storeProvider;

        assert executorProvider != null;
        this.executorProvider = executorProvider;
    }
}
