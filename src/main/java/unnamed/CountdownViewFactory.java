/*
 * Singleton CardViewFactory that builds a CountdownCardHolder from the parent view group alone;
 * the host is not passed on. CardRegistry uses it for CountdownCard.
 */
package unnamed;

import android.view.ViewGroup;

final class CountdownViewFactory implements CardViewFactory {

    private static final CountdownViewFactory INSTANCE = new CountdownViewFactory();

    private CountdownViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new CountdownCardHolder(viewGroup);
    }
}
