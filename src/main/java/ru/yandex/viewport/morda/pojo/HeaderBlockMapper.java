/*
 * Converts HeaderBlock objects to and from Jackson JSON trees. read takes four TextCell values
 * from the keys type, name, value and valueAlt, builds the block, and then passes the block and
 * the same node to PartJsonHelper.readBlock. write puts the same four keys and then calls
 * PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class HeaderBlockMapper implements JsonNodeMapper<HeaderBlock> {

    /**
     * Holds the fully qualified class name of the pojo as a string.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.HeaderBlock";

    @Override
    public HeaderBlock read(JsonNode node) throws JsonMappingException {
        TextCell type = ViewportCodec.readField(node, "type", TextCell.class);
        TextCell name = ViewportCodec.readField(node, "name", TextCell.class);
        TextCell value = ViewportCodec.readField(node, "value", TextCell.class);
        TextCell valueAlt = ViewportCodec.readField(node, "valueAlt", TextCell.class);

        // The arguments are positional and all four are TextCell, so their order must follow
        // HeaderBlock's four-argument constructor. A mismatch would compile and silently swap
        // values.
        HeaderBlock result = new HeaderBlock(type, name, value, valueAlt);
        PartJsonHelper.readBlock(result, node);
        return result;
    }

    @Override
    public void write(HeaderBlock value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "type", value.getType());
        ViewportCodec.writeField(node, "name", value.getName());
        ViewportCodec.writeField(node, "value", value.getValue());
        ViewportCodec.writeField(node, "valueAlt", value.getValueAlt());

        PartJsonHelper.writeBlock(node, value);
    }
}
