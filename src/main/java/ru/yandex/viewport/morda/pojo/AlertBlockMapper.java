/*
 * Converts AlertBlock to and from a JSON object, using the keys title and description for its two
 * text cells and passing the shared block properties to PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AlertBlockMapper implements JsonNodeMapper<AlertBlock> {
    /**
     * Equals the fully qualified name of AlertBlock as a plain string literal, so renaming or
     * moving that class does not update it.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.AlertBlock";

    @Override
    public AlertBlock read(JsonNode node) throws JsonMappingException {
        TextCell title = ViewportCodec.readField(node, "title", TextCell.class);
        TextCell description = ViewportCodec.readField(node, "description", TextCell.class);
        AlertBlock part = new AlertBlock(title, description);
        // Runs after construction because the shared block properties are set on an existing
        // instance; the two cells reach the block only through the constructor.
        PartJsonHelper.readBlock(part, node);
        return part;
    }

    @Override
    public void write(AlertBlock value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", value.getTitle());
        ViewportCodec.writeField(node, "description", value.getDescription());
        PartJsonHelper.writeBlock(node, value);
    }
}
