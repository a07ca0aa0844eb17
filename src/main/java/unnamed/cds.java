package unnamed;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/**
 * Makes the streaming JSON parser the log parsers read their lines with.
 */
public final class cds {
    private static final JsonFactory FACTORY = new JsonFactory();

    private cds() {
    }

    public static JsonParser createParser(CharSequence content) throws IOException {
        return FACTORY.createParser(content.toString());
    }
}
