/*
 * Abstract source of four handler kinds. NavigationDispatcher asks it on every call and skips any
 * handler that comes back null.
 */
package unnamed;

public abstract class HandlerProvider {
    public abstract NavigationHandler getNavigationHandler();

    public abstract QueryHandler getSearchHandler();

    public abstract VoiceHandler getVoiceHandler();

    public abstract FullScreenHandler getFullScreenHandler();
}
