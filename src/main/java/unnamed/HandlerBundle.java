/*
 * Immutable holder of the navigation-and-query, voice and ready handlers that ApiHandlerProvider
 * hands out; the ready handler also serves as the full-screen handler.
 */
package unnamed;

public final class HandlerBundle {
    final NavigationAndQueryHandler navigation;
    public final VoiceHandler voice;
    final ReadyHandler fullScreen;

    public HandlerBundle(NavigationAndQueryHandler navigationAndQueryHandler, VoiceHandler voiceHandler, ReadyHandler readyHandler) {
        this.navigation = navigationAndQueryHandler;
        this.voice = voiceHandler;
        this.fullScreen = readyHandler;
    }
}
