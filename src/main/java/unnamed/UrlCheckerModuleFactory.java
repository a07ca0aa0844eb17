/*
 * Dagger factory whose get builds a new ContextUrlChecker from the module's stored context on
 * every call. Instances are made only through create.
 */
package unnamed;

import dagger.internal.Factory;

public final class UrlCheckerModuleFactory implements Factory {
    private final UrlCheckerModule module;

    @Override
    public final Object get() {
        UrlCheckerModule urlCheckerModule = this.module;
        return new ContextUrlChecker(urlCheckerModule.context);
    }

    private UrlCheckerModuleFactory(UrlCheckerModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<UrlHandler> create(UrlCheckerModule module) {
        return new UrlCheckerModuleFactory(module);
    }
}
