/*
 * Dependency-injection factory that builds a HistoryManager from injected storage and preferences
 * and exposes it as a Factory of HistoryController. Each get creates a separate manager over
 * whatever storage the provider returns at that time.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideHistoryManagerFactory implements Factory {
    private final HistoryModule module;
    private final Provider<HistoryStorage> storageProvider;
    private final Provider<AppPreferences> utilsProvider;

    @Override
    public final Object get() {
        HistoryStorage storage = this.storageProvider.get();
        AppPreferences utils = this.utilsProvider.get();
        // Constructor takes the preferences first, then the storage.
        return new HistoryManager(utils, storage);
    }

    private ProvideHistoryManagerFactory(HistoryModule module, Provider<HistoryStorage> storageProvider, Provider<AppPreferences> utilsProvider) {
        assert module != null;

        this.module = module;

        assert storageProvider != null;

        this.storageProvider = storageProvider;

        assert utilsProvider != null;

        this.utilsProvider = utilsProvider;
    }

    /**
     * Only way to obtain an instance, since the constructor is private.
     */
    public static Factory<HistoryController> create(HistoryModule module, Provider<HistoryStorage> storageProvider, Provider<AppPreferences> utilsProvider) {
        return new ProvideHistoryManagerFactory(module, storageProvider, utilsProvider);
    }
}
