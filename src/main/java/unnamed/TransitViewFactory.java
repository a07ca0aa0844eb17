/*
 * Singleton CardViewFactory that constructs a new TransitCardHolder from the host and parent view
 * group on every call; CardRegistry uses it for TransitCard.
 */
package unnamed;

import android.view.ViewGroup;

final class TransitViewFactory implements CardViewFactory {

    private static final TransitViewFactory INSTANCE = new TransitViewFactory();

    private TransitViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new TransitCardHolder(cardActivityHost, viewGroup);
    }
}
