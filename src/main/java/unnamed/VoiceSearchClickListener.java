/*
 * Handles taps on the omnibox voice button. It records the microphone event through Prefs and
 * sends an in-process broadcast asking for the voice search screen to open, marked as coming from
 * the viewport. Unlike the search arrow, it sets no clean-search extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class VoiceSearchClickListener implements View.OnClickListener {
    private final OmniboxHeaderBlock owner;

    @Override
    public void onClick(final View view) {
        final Context context = view.getContext();
        Prefs.sendEvent(
                context,
                "event.morda.mic",
                false
        );
        final LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
        broadcaster.sendBroadcast(new Intent("INTENT_FILTER_OPEN_ACTIVITY")
                .putExtra(
                        "EXTRA_ACTIVITY_KIND",
                        "ACTIVITY_VOICE_SEARCH"
                )
                .putExtra(
                        "EXTRA_FROM_VIEWPORT",
                        true
                )
        );
    }

    private VoiceSearchClickListener(final OmniboxHeaderBlock owner) {
        this.owner = owner;
    }

    /**
     * Construction goes only through this factory, which binds the listener to its header block.
     */
    public static View.OnClickListener create(final OmniboxHeaderBlock owner) {
        return new VoiceSearchClickListener(owner);
    }
}
