/*
 * RecyclerView holder around a card view. The package-private card field keeps the item last
 * bound, so the adapter can skip rebinding equal items.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import ru.yandex.viewport.Card;

public final class CardViewHolder<T extends Card> extends RecyclerView.ViewHolder {
    public final CardView<T> cardView;
    CardItem<?> card;

    CardViewHolder(CardView<T> cardView) {
        super(cardView.getView());
        this.cardView = cardView;
    }
}
