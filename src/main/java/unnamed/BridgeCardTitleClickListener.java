/*
 * Singleton click listener with no fields, shared through getInstance. Every click passes the
 * tapped view to the bridge card type's view-event logger with the card_title label.
 */
package unnamed;

import android.view.View;

/**
 * Stateless shared listener; one instance serves every title.
 */
final class BridgeCardTitleClickListener implements View.OnClickListener {
    private static final BridgeCardTitleClickListener INSTANCE = new BridgeCardTitleClickListener();

    private BridgeCardTitleClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        // Logs a title tap for the bridge card.
        BridgeCardHolder.cardType.logViewEvent(v, false, "card_title");
    }
}
