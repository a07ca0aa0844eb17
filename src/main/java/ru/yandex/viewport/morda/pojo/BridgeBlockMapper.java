/*
 * Maps BridgeBlock to and from JSON. name and required are handled as single TextCell values and
 * up and down as lists of DateCell, and the shared block properties go through PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class BridgeBlockMapper implements JsonNodeMapper<BridgeBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.BridgeBlock";

    @Override
    public BridgeBlock read(JsonNode node) throws JsonMappingException {
        TextCell name = ViewportCodec.readField(node, "name", TextCell.class);
        // up and down go through readList, the counterpart of the writeList calls in write,
        // because each holds many DateCell values.
        List<DateCell> up = ViewportCodec.readList(node, "up", DateCell.class);
        List<DateCell> down = ViewportCodec.readList(node, "down", DateCell.class);
        TextCell required = ViewportCodec.readField(node, "required", TextCell.class);
        // Both lists have the type List<DateCell>, so only this argument order stops up and down
        // from swapping.
        BridgeBlock part = new BridgeBlock(name, up, down, required);
        PartJsonHelper.readBlock(part, node);
        return part;
    }

    @Override
    public void write(BridgeBlock value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "name", value.getName());
        ViewportCodec.writeList(node, "up", value.getUp());
        ViewportCodec.writeList(node, "down", value.getDown());
        ViewportCodec.writeField(node, "required", value.getRequired());
        PartJsonHelper.writeBlock(node, value);
    }
}
