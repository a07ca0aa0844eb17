package unnamed;

import android.view.View;

/**
 * Stateless shared listener that only logs title clicks.
 */
final class CardTitleClickListener3 implements View.OnClickListener {
    private static final CardTitleClickListener3 INSTANCE = new CardTitleClickListener3();

    private CardTitleClickListener3() {}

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
