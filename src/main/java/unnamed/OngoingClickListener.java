/*
 * Logs a click on a score card as an ongoing_match_block view event; BlockViewFactory passes it
 * only for score cards that have items.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

final class OngoingClickListener implements View.OnClickListener {
    private final LinearLayout layout;

    @Override
    public final void onClick(View v) {
        ChampionshipCardHolder.cardLogger.logViewEvent(this.layout, true, "ongoing_match_block");
    }

    private OngoingClickListener(LinearLayout aLayout) {
        this.layout = aLayout;
    }

    public static View.OnClickListener create(LinearLayout aLayout) {
        return new OngoingClickListener(aLayout);
    }
}
