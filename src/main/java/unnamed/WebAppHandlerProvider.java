/*
 * Reads handlers from the controller's current state on each call, so a setState takes effect at
 * once; the full-screen handler is fixed at construction.
 */
package unnamed;

final class WebAppHandlerProvider extends HandlerProvider {
    final WebAppController owner;

    WebAppHandlerProvider(WebAppController webAppController) {
        this.owner = webAppController;
    }

    @Override
    public final NavigationHandler getNavigationHandler() {
        return this.owner.state.navigation;
    }

    @Override
    public final QueryHandler getSearchHandler() {
        return this.owner.state.query;
    }

    @Override
    public final VoiceHandler getVoiceHandler() {
        return this.owner.state.voice;
    }

    @Override
    public final FullScreenHandler getFullScreenHandler() {
        return this.owner.fullScreenHandler;
    }
}
