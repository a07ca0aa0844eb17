/*
 * Logs a tap on the card title under the card_title event name through the championship card's
 * shared logger, and does nothing else.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class TitleClickListener implements View.OnClickListener {
    private final TextView view;

    public static View.OnClickListener create(TextView view) {
        return new TitleClickListener(view);
    }

    private TitleClickListener(TextView view) {
        this.view = view;
    }

    @Override
	public void onClick(View view) {
        ChampionshipCardHolder.cardLogger.logViewEvent(this.view, false, "card_title");
    }
}
