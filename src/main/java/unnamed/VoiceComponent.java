/*
 * Builds the tap-ahead suggest pair for one search screen. A scoped SuggestSessionManager is made
 * from the parent's context, session info, location provider and HTTP client. A scoped
 * TapAheadSuggestController is made over the module's list view, that loader, and the parent's
 * permissions, viewport and event bus. Each provider builds its object once, so getView and
 * getLoader keep returning the same instances.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * The list suggest component of a search screen: the tap-ahead suggest page over the screen's
 * list, fed by a suggest session loader (server suggest and installed apps).
 */
final class VoiceComponent implements SuggestCallbacks {
    private final Provider<SuggestSessionManager> loader;
    private final Provider<TapAheadSuggestController> view;

    VoiceComponent(final AppComponentImpl parent, final VoiceModuleInstance module, final byte unused) {
        this.loader = ScopedProvider.create(new Factory<SuggestSessionManager>() {
            @Override
            public SuggestSessionManager get() {
                return new SuggestSessionManager(parent.getContext(), parent.getSessionInfo(),
                        parent.getLocationProvider(), parent.getHttpClient());
            }
        });
        this.view = ScopedProvider.create(new Factory<TapAheadSuggestController>() {
            @Override
            public TapAheadSuggestController get() {
                // loader.get() returns the scoped manager, so the controller and getLoader share
                // it.
                return new TapAheadSuggestController(module.listView, loader.get(), parent.getPermissions(),
                        parent.getViewPort(), parent.getEventBus());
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
