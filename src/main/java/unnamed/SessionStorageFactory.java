/*
 * Dependency factory whose get() builds a separate, empty SessionStorageImpl on each call, so
 * callers share nothing unless they reuse one instance.
 */
package unnamed;

import dagger.internal.Factory;

public final class SessionStorageFactory implements Factory {
    private final PreferencesModule source;

    private SessionStorageFactory(PreferencesModule source) {
        assert source != null;
        this.source = source;
    }

    @Override
    public Object get() {
        return new SessionStorageImpl();
    }

    public static Factory<SessionStorage> create(PreferencesModule source) {
        return new SessionStorageFactory(source);
    }
}
