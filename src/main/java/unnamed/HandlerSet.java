/*
 * Immutable group of navigation, query and voice handlers plus a state check.
 * WebAppHandlerProvider reads its fields, and an all-null instance stands for having no handlers.
 */
package unnamed;

public final class HandlerSet {
    public final NavigationHandler navigation;
    public final QueryHandler query;
    public final VoiceHandler voice;
    public final LoadedStateProvider activeCheck;

    public HandlerSet(NavigationHandler navigation, QueryHandler query, VoiceHandler voice, LoadedStateProvider activeCheck) {
        this.navigation = navigation;
        this.query = query;
        this.voice = voice;
        this.activeCheck = activeCheck;
    }
}
