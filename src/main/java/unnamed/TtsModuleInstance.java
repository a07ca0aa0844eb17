/*
 * Carries the two views that TtsComponent hands to InstantSuggestController, container first and
 * suggestView second; both are fixed at construction.
 */
package unnamed;

import android.view.View;

import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;

/** Module of the instant suggest component: the instant list and the panel that slides with it. */
public final class TtsModuleInstance {
    final InstantSuggestView suggestView;
    final View container;

    public TtsModuleInstance(final InstantSuggestView suggestView, final View container) {
        this.suggestView = suggestView;
        this.container = container;
    }
}
