/*
 * Turns a stored card blob back into a Card and returns null when reading throws an IOException.
 * The result is cast to the caller's card type.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import ru.yandex.se.viewport.Card;

public final class CardDeserializer {

    static <T extends Card> T deserializeCard(byte[] data) {
        Card card = null;
        try {
            // the instance is not used, only its construction matters
            new ViewportInitializer();
            ByteArrayInputStream bufferIn = new ByteArrayInputStream(data);
            ViewportReaderHolder.getReader();
            card = ViewportReader.read(bufferIn, Card.class);
        } catch (IOException ignore) {
        }
        return (T) card;
    }
}
