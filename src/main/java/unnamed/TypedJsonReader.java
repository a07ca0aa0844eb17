/*
 * Reads a node with the given mapper and checks the result against clazz. A missing or JSON-null
 * node gives null without calling the mapper. A result of another type raises a mapping error.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

public final class TypedJsonReader
{
    public static <T> T readTyped(
        JsonNode node,
        Class<T> clazz,
        JsonNodeMapper mapper1) throws JsonMappingException
    {
        if (node == null || node.isNull()) {
            return null;
        }
        Object object = mapper1.read(node);
        if (!clazz.isAssignableFrom(object.getClass()))
        {
            throw new JsonMappingException("Wrong type, expected " + clazz + ", got " + object.getClass());
        }
        return (T) object;
    }
}
