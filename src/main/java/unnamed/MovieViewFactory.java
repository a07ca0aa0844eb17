/*
 * Singleton CardViewFactory that constructs a new MovieCardBinder from the host and parent view
 * group; CardRegistry uses this instance for MovieCard.
 */
package unnamed;

import android.view.ViewGroup;

final class MovieViewFactory implements CardViewFactory {

    private static final MovieViewFactory INSTANCE = new MovieViewFactory();

    private MovieViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new MovieCardBinder(cardActivityHost, viewGroup);
    }
}
