/*
 * Factory that builds a new identifiers provider from the module's application context on each
 * get; the constructor is private, so create is the entry point.
 */
package unnamed;

import dagger.internal.Factory;

public final class IdentifiersProviderFactory implements Factory {
    private final AppModule2 module;

    @Override
    public final Object get() {
        final AppModule2 appModule = module;
        return new MetricaIdentifiersProvider(appModule.context);
    }

    private IdentifiersProviderFactory(final AppModule2 appModule) {
        assert appModule != null;
        module = appModule;
    }

    public static Factory<IdentifiersProvider> create(final AppModule2 appModule) {
        return new IdentifiersProviderFactory(appModule);
    }
}
