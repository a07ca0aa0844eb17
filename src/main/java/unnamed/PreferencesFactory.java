/*
 * Builds a new KeyValueReporterImpl on every get(), so two calls never return the same instance.
 */
package unnamed;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory {
    private final StartupModule module;

    @Override
    public Object get() {
        return new KeyValueReporterImpl();
    }

    private PreferencesFactory(StartupModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<KeyValueReporter> create(StartupModule module) {
        return new PreferencesFactory(module);
    }
}
