/*
 * Handles taps on the omnibox header. It records the arrow event through Prefs and sends an
 * in-process broadcast asking for the search screen to open with a cleared query, marked as coming
 * from the viewport. Instances come only from create, which ties each one to its header.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class SearchArrowClickListener implements View.OnClickListener {

    private final OmniboxHeaderBlock owner;

    @Override
    public void onClick(final View view) {
        final Context context = view.getContext();
        Prefs.sendEvent(
                context,
                "event.morda.arrow",
                false
        );
        final LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
        // LocalBroadcastManager delivers the intent only to receivers registered inside this app
        // process, matching on the action string.
        broadcaster.sendBroadcast(new Intent("INTENT_FILTER_OPEN_ACTIVITY")
                .putExtra(
                        "EXTRA_ACTIVITY_KIND",
                        "ACTIVITY_SEARCH_VIEW"
                )
                .putExtra(
                        "EXTRA_CLEAN_SEARCH",
                        true
                )
                .putExtra(
                        "EXTRA_FROM_VIEWPORT",
                        true
                )
        );
    }

    private SearchArrowClickListener(final OmniboxHeaderBlock owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final OmniboxHeaderBlock owner) {
        return new SearchArrowClickListener(owner);
    }
}
