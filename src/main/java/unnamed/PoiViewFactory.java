/*
 * Singleton CardViewFactory that constructs a new PoiCardHolder from the host and parent view
 * group; CardRegistry uses this instance for PoiCard.
 */
package unnamed;

import android.view.ViewGroup;

final class PoiViewFactory implements CardViewFactory {

    private static final PoiViewFactory INSTANCE = new PoiViewFactory();

    private PoiViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new PoiCardHolder(cardActivityHost, viewGroup);
    }
}
