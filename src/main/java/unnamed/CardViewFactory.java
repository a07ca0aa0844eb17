/*
 * Creates a card view holder from a host and a parent view group.
 */
package unnamed;

import android.view.ViewGroup;

import ru.yandex.viewport.Card;

interface CardViewFactory<T extends Card> {
    CardView<T> createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup);
}
