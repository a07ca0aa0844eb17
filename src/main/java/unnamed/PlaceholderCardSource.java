/*
 * Card item that is never active, builds no image requests, has no timing and reports
 * PlaceholderCard as the class of its card.
 */
package unnamed;

import java.util.List;

import ru.yandex.viewport.Card;

public final class PlaceholderCardSource extends CardItem<PlaceholderCard> {
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        return null;
    }

    @Override
    public CardTiming getTiming() {
        return null;
    }

    @Override
    public Class<? extends Card> getCardClass() {
        return PlaceholderCard.class;
    }
}
