/*
 * Singleton CardViewFactory whose createViewHolder passes the host and parent view group to
 * AlertCardViewHolder.create; CardRegistry registers this shared instance for AlertCard.
 */
package unnamed;

import android.view.ViewGroup;

final class AlertViewFactory implements CardViewFactory {

    private static final AlertViewFactory INSTANCE = new AlertViewFactory();

    private AlertViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return AlertCardViewHolder.create(cardActivityHost, viewGroup);
    }
}
