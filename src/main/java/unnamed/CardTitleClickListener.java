/*
 * Click handler that logs a card_title view event for the clicked view through the card logger,
 * passing false as the flag.
 */
package unnamed;

import android.view.View;

public final class CardTitleClickListener implements View.OnClickListener {
    private MordaCardLogger analytics;

    public CardTitleClickListener(MordaCardLogger analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onClick(View view) {
        analytics.logViewEvent(view, false, "card_title");
    }
}
