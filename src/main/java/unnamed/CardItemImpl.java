/*
 * Item holding one card. Its timing is computed once at construction, and its card class is the
 * card's runtime class, which the adapter uses for layout lookup.
 */
package unnamed;

import ru.yandex.viewport.Card;

public abstract class CardItemImpl<T extends Card> extends CardItem<T> {
    public final T card;
    private final CardTiming timing;

    public CardItemImpl(T card) {
        this.timing = new CardTiming(card);
        this.card = card;
    }

    @Override
    public final CardTiming getTiming() {
        return timing;
    }

    @Override
    public final Class<? extends Card> getCardClass() {
        return card.getClass();
    }
}
