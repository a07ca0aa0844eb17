/*
 * Singleton CardViewFactory that builds a QuotesCardHolder from the parent view group alone,
 * ignoring the host; CardRegistry uses it for QuotesCard.
 */
package unnamed;

import android.view.ViewGroup;

final class QuotesViewFactory implements CardViewFactory {

    private static final QuotesViewFactory INSTANCE = new QuotesViewFactory();

    private QuotesViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new QuotesCardHolder(viewGroup);
    }
}
