/*
 * Singleton CardViewFactory whose createViewHolder passes the host and parent view group to
 * TvBlock.create; CardRegistry registers it for TvCard.
 */
package unnamed;

import android.view.ViewGroup;

final class TvViewFactory implements CardViewFactory {

    private static final TvViewFactory INSTANCE = new TvViewFactory();

    private TvViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return TvBlock.create(cardActivityHost, viewGroup);
    }
}
