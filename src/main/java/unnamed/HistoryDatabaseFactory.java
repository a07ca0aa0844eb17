/*
 * Dependency-injection factory that builds a HistoryDatabase from the injected Context and is
 * exposed as a Factory of HistoryStorage.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class HistoryDatabaseFactory implements Factory {
    private final HistoryModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        return new HistoryDatabase(context);
    }

    private HistoryDatabaseFactory(HistoryModule module, Provider<Context> contextProvider) {
        // Null checks are asserts, so they run only when assertions are enabled.
        assert module != null;

        this.module = module;

        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    /**
     * Only way to obtain an instance, since the constructor is private.
     */
    public static Factory<HistoryStorage> create(HistoryModule module, Provider<Context> contextProvider) {
        return new HistoryDatabaseFactory(module, contextProvider);
    }
}
