/*
 * One shared instance with no state reports every click as a "card_title" view event through
 * CountdownCardHolder.LOG. getInstance always returns that same object, so any number of card
 * titles can use it.
 */
package unnamed;

import android.view.View;

/**
 * Stateless shared listener that only logs title clicks.
 */
final class CountdownCardTitleClickListener implements View.OnClickListener {
    private static final CountdownCardTitleClickListener INSTANCE = new CountdownCardTitleClickListener();

    private CountdownCardTitleClickListener() {}

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(final View view) {
        CountdownCardHolder.LOG.logViewEvent(
                view,
                true,
                "card_title"
        );
    }
}
