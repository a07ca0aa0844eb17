/*
 * Creates MordaWebSourcesController objects for a MordaModule binding: each get() reads the
 * Context provider and builds a new controller.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import ru.yandex.searchplugin.morda.web.MordaWebSourcesController;

public final class MordaWebSourcesControllerFactory implements Factory<MordaWebSourcesController> {

    private final MordaModule module;
    private final Provider<Context> context;

    @Override
    public final MordaWebSourcesController get() {
        // The local shadows the field; it holds the resolved Context, and this.context is still
        // the provider.
        Context context = this.context.get();
        return new MordaWebSourcesController(context);
    }

    private MordaWebSourcesControllerFactory(MordaModule module, Provider<Context> context) {

        // Checked only with assertions enabled; a null provider otherwise fails at the first
        // get().
        assert module != null;
        this.module = module;

        assert context != null;
        this.context = context;
    }

    public static Factory<MordaWebSourcesController> create(
        MordaModule module, Provider<Context> context) {
        return new MordaWebSourcesControllerFactory(module, context);
    }
}
