/*
 * Parses a JSON stream into a tree and deserializes it into the requested class through
 * JsonRegistry, returning null when parsing yields no tree.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;

public final class ViewportReader {

    ViewportReader() {}

    public static <T> T read(InputStream inputStream, Class<T> clazz) throws IOException {
        JsonNode node = Json.parseTree(inputStream);
        return node == null ? null : JsonRegistry.deserialize(node, clazz);
    }
}
