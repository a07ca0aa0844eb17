/*
 * Immutable pair of a card id and a view time in milliseconds, built directly or parsed from a
 * card.
 */
package unnamed;

import ru.yandex.viewport.Card;

public final class CardTiming {
    public final long cardId;
    public final long viewTimeMillis;

    public CardTiming(Card card) {
        // The id is the card's parsed start time; the ttv metadata is multiplied by 1000, so 5
        // becomes 5000.
        this(GeoIdParser.getStartTime(card), GeoIdParser.getMetaTime(card, "ttv") *1000L);
    }

    public CardTiming(long id, long viewTimeMillis) {
        this.cardId = id;
        this.viewTimeMillis = viewTimeMillis;
    }
}
