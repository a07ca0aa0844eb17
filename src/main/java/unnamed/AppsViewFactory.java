/*
 * Singleton CardViewFactory that builds holders through AppsCardHolder.create, passing both the
 * host and the parent view group; the private constructor keeps INSTANCE the only instance.
 */
package unnamed;

import android.view.ViewGroup;

final class AppsViewFactory implements CardViewFactory {

    private static final AppsViewFactory INSTANCE = new AppsViewFactory();

    private AppsViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return AppsCardHolder.create(cardActivityHost, viewGroup);
    }
}
