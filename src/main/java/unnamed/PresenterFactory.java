package unnamed;

import dagger.internal.Factory;

/**
 * Provides ListenerRegistry as a new TaskHolder on each call, so any sharing depends on
 * scoping.
 */
public final class PresenterFactory implements Factory<ListenerRegistry> {
    private final MordaModule module;

    @Override
    public final ListenerRegistry get() {
        return new TaskHolder();
    }

    private PresenterFactory(final MordaModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ListenerRegistry> create(final MordaModule module) {
        return new PresenterFactory(module);
    }
}
