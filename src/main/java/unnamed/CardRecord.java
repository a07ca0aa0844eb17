/*
 * Keeps one card's stored form unchanged after construction; the byte array is kept as given
 * rather than copied.
 */
package unnamed;

import ru.yandex.se.viewport.Card;

/**
 * One card as the widget keeps it: its class, its serialized form, until when it is fresh and the
 * request it came with.
 */
public final class CardRecord {
    public final Class<? extends Card> cardClass;
    public final byte[] data;
    public final long ttl;
    public final String requestId;

    public CardRecord(Class<? extends Card> cardClass, byte[] data, long ttl, String requestId) {
        this.cardClass = cardClass;
        this.data = data;
        this.ttl = ttl;
        this.requestId = requestId;
    }
}
