/*
 * When a match block is tapped, logs a view event for it under the detailed_upcoming_match_block
 * name through the championship card's shared logger.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

final class DetailsClickListener implements View.OnClickListener {
    private final LinearLayout block;

    public static View.OnClickListener create(LinearLayout block) {
        return new DetailsClickListener(block);
    }

    private DetailsClickListener(LinearLayout block) {
        this.block = block;
    }

    @Override
	public void onClick(View view) {
        ChampionshipCardHolder.cardLogger.logViewEvent(this.block, true, "detailed_upcoming_match_block");
    }
}
