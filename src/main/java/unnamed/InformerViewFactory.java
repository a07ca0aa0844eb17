/*
 * Singleton CardViewFactory that builds an InformerCardHolder from the host alone; the parent view
 * group is not passed on. CardRegistry uses it for InformerCard.
 */
package unnamed;

import android.view.ViewGroup;

final class InformerViewFactory implements CardViewFactory {

    private static final InformerViewFactory INSTANCE = new InformerViewFactory();

    private InformerViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new InformerCardHolder(cardActivityHost);
    }
}
