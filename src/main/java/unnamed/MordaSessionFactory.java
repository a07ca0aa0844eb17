/*
 * Dagger factory that supplies MordaControl as a new MordaSessionImpl on every get() call. The
 * module is only checked for null and stored, so any sharing depends on scoping.
 */
package unnamed;

import dagger.internal.Factory;

import ru.yandex.searchplugin.morda.MordaSessionImpl;

public final class MordaSessionFactory implements Factory<MordaControl> {
    private final MordaModule module;

    @Override
    public final MordaControl get() {
        return new MordaSessionImpl();
    }

    private MordaSessionFactory(final MordaModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<MordaControl> create(final MordaModule module) {
        return new MordaSessionFactory(module);
    }
}
