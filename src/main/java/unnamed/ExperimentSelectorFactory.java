/*
 * Creates ExperimentSelector objects for a MordaModule binding: each get() reads the Context
 * provider and builds a new selector, keeping nothing between calls.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import ru.yandex.searchplugin.morda.web.ExperimentSelector;

public final class ExperimentSelectorFactory implements Factory<ExperimentSelector> {
    private final MordaModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final ExperimentSelector get() {
        // Every call yields a distinct selector, even for the same Context.
        return new ExperimentSelector(contextProvider.get());
    }

    private ExperimentSelectorFactory(final MordaModule module, final Provider<Context> contextProvider) {
        // Checked only with assertions enabled; a null provider otherwise surfaces at the first
        // get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<ExperimentSelector> create(final MordaModule module, final Provider<Context> contextProvider) {
        return new ExperimentSelectorFactory(module, contextProvider);
    }
}
