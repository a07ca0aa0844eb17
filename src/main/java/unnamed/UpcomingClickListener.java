/*
 * Logs a click on a header card as an upcoming_match_block view event;
 * ChampionshipRenderer.visitHeader passes one for every header card it builds.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

final class UpcomingClickListener implements View.OnClickListener {
    private final LinearLayout layout;

    @Override
    public final void onClick(View v) {
        ChampionshipCardHolder.cardLogger.logViewEvent(this.layout, true, "upcoming_match_block");
    }

    private UpcomingClickListener(LinearLayout aLayout) {
        this.layout = aLayout;
    }

    public static View.OnClickListener create(LinearLayout aLayout) {
        return new UpcomingClickListener(aLayout);
    }
}
