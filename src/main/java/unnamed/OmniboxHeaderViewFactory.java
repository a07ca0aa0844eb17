/*
 * Singleton CardViewFactory for PlaceholderCard that inflates the omnibox placeholder layout and
 * wraps it in an OmniboxHeaderBlock.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class OmniboxHeaderViewFactory implements CardViewFactory {

    private static final OmniboxHeaderViewFactory INSTANCE = new OmniboxHeaderViewFactory();

    private OmniboxHeaderViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        // Inflating with attachToRoot false gives the view the parent's layout parameters without
        // adding it to the parent.
        View view = LayoutInflater.from(cardActivityHost.getActivity()).inflate(R.layout.view_omnibox_placeholder, viewGroup, false);
        return new OmniboxHeaderBlock(view);
    }
}
