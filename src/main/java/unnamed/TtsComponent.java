/*
 * Builds the instant suggest pair for one search screen. The loader is made from the parent
 * component's context, session info, location provider and HTTP client. The controller is made
 * from the module's container and suggest view, that same loader, and the parent's permissions,
 * viewport and preferences. Each ScopedProvider builds its object on the first get() and then
 * returns it again, so getView and getLoader always hand back the same two instances.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * The instant suggest component of a search screen: the instant suggest page over the screen's
 * instant list, fed by the instant suggest loader.
 */
final class TtsComponent implements SuggestComponentHost {
    private final Provider<InstantSuggestLoader> loader;
    private final Provider<InstantSuggestController> view;

    TtsComponent(final AppComponentImpl parent, final TtsModuleInstance module, final byte unused) {
        this.loader = ScopedProvider.create(new Factory<InstantSuggestLoader>() {
            @Override
            public InstantSuggestLoader get() {
                return new InstantSuggestLoader(parent.getContext(), parent.getSessionInfo(),
                        parent.getLocationProvider(), parent.getHttpClient());
            }
        });
        this.view = ScopedProvider.create(new Factory<InstantSuggestController>() {
            @Override
            public InstantSuggestController get() {
                // loader.get() returns the scoped loader, so the controller works with the same
                // instance that getLoader hands out.
                return new InstantSuggestController(module.container, module.suggestView, loader.get(),
                        parent.getPermissions(), parent.getViewPort(), parent.getAppPreferences());
            }
        });
    }

    @Override
    public SuggestViewState getView() {
        return view.get();
    }

    @Override
    public SuggestLoader getLoader() {
        return loader.get();
    }
}
