/*
 * Singleton CardViewFactory that constructs a new BridgeCardHolder from the host and parent view
 * group on every call; CardRegistry uses this instance for BridgeCard.
 */
package unnamed;

import android.view.ViewGroup;

final class BridgeViewFactory implements CardViewFactory {

    private static final BridgeViewFactory INSTANCE = new BridgeViewFactory();

    private BridgeViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new BridgeCardHolder(cardActivityHost, viewGroup);
    }
}
