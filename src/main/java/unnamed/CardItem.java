/*
 * Base for an adapter item wrapping a card. It supplies image requests, the card class used for
 * layout lookup, timing and active state; extra requests default to null.
 */
package unnamed;

import java.util.List;

import ru.yandex.viewport.Card;

public abstract class CardItem<T extends Card> {
    public List<RequestBuilder> getExtraItems(ImageLoader imageLoader) {
        return null;
    }

    public abstract List<RequestBuilder> getItems(ImageLoader imageLoader);

    public abstract Class<? extends Card> getCardClass();

    public abstract CardTiming getTiming();

    public abstract boolean isActive();
}
