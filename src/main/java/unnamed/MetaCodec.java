/*
 * Converts Meta to and from a JSON node with the fields name, value and internal. When reading,
 * name and internal are required and value is not.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.Meta;

public final class MetaCodec implements JsonNodeMapper
{
    @Override
    public final Object read(JsonNode node) throws JsonMappingException
    {
        String name = JsonNodeUtils.getStringField(node, "name");
        if (name == null) {
            // A missing name stops the read with a mapping error, so no Meta is built without a
            // name.
            throw new JsonMappingException("Name must be present in Meta");
        }
        // Unlike name and internal, value is passed on without any check.
        String value = JsonNodeUtils.getStringField(node, "value");
        Boolean internal = JsonNodeUtils.getBoolean(node, "internal");
        if (internal == null) {
            throw new JsonMappingException("Internal must be present in Meta");
        }
        return new Meta(name, value, internal.booleanValue());
    }

    @Override
    public final void write(Object object, ObjectNode node)
    {
        // The cast is unchecked, so any object that is not a Meta fails here with
        // ClassCastException.
        Meta meta = (Meta) object;
        JsonNodeUtils.putString(node, "name", meta.getName());
        JsonNodeUtils.putString(node, "value", meta.getValue());
        JsonNodeUtils.putBoolean(node, "internal", Boolean.valueOf(meta.isInternal()));
    }
}
