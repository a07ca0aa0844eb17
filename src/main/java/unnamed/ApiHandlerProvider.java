/*
 * Serves fixed handlers from one HandlerBundle. The bundle's navigation object answers both the
 * navigation and the search getters, since it implements both interfaces.
 */
package unnamed;

public final class ApiHandlerProvider extends HandlerProvider {
    public final HandlerBundle bundle;

    @Override
    public final FullScreenHandler getFullScreenHandler() {
        // The bundle's ready handler doubles as the full-screen handler.
        return this.bundle.fullScreen;
    }

    ApiHandlerProvider(HandlerBundle handlerBundle) {
        this.bundle = handlerBundle;
    }

    @Override
    public final NavigationHandler getNavigationHandler() {
        return this.bundle.navigation;
    }

    @Override
    public final QueryHandler getSearchHandler() {
        return this.bundle.navigation;
    }

    @Override
    public final VoiceHandler getVoiceHandler() {
        return this.bundle.voice;
    }
}
