/*
 * Logs a click on an extras link as a link_block view event, with the label and its index in the
 * extras card; ChampionshipRenderer creates one for each extras row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class LinkClickListener implements View.OnClickListener {
    private final TextView textView;
    private final int position;

    @Override
    public final void onClick(View v) {
        ChampionshipCardHolder.cardLogger.logViewEvent(
                this.textView,
                this.position,
                "link_block");
    }

    private LinkClickListener(TextView aTextView, int position) {
        this.textView = aTextView;
        this.position = position;
    }

    public static View.OnClickListener create(TextView aTextView, int position) {
        return new LinkClickListener(aTextView, position);
    }
}
