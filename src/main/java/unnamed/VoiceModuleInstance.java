/*
 * Carries the suggest list view that VoiceComponent hands to the tap-ahead controller; it is set
 * once at construction.
 */
package unnamed;

import ru.yandex.searchplugin.suggest.tapahead.ui.SuggestListView;

/** Module of the list suggest component: the screen's suggest list. */
public final class VoiceModuleInstance {
    final SuggestListView listView;

    public VoiceModuleInstance(final SuggestListView listView) {
        this.listView = listView;
    }
}
