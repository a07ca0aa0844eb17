/*
 * Singleton CardViewFactory that builds a ChampionshipCardHolder from the parent view group alone;
 * the host is not passed on. CardRegistry uses it for ChampionshipCard.
 */
package unnamed;

import android.view.ViewGroup;

final class ChampionshipViewFactory implements CardViewFactory {

    private static final ChampionshipViewFactory INSTANCE = new ChampionshipViewFactory();

    private ChampionshipViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new ChampionshipCardHolder(viewGroup);
    }
}
