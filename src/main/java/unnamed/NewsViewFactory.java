/*
 * Singleton CardViewFactory whose createViewHolder passes the host and parent view group to
 * NewsCardHolder.create; CardRegistry registers it for NewsCard.
 */
package unnamed;

import android.view.ViewGroup;

final class NewsViewFactory implements CardViewFactory {

    private static final NewsViewFactory INSTANCE = new NewsViewFactory();

    private NewsViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return NewsCardHolder.create(cardActivityHost, viewGroup);
    }
}
