/*
 * Converts a BridgeBlock to and from JSON. name and required go through readField and writeField,
 * while the up and down lists go through readList and writeList. PartJsonHelper handles the shared
 * block properties last, on both paths.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class BridgeBlockMapper implements JsonNodeMapper<BridgeBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.BridgeBlock";

    @Override
    public BridgeBlock read(JsonNode json) throws JsonMappingException {
        val name = ViewportCodec.readField(json, "name", TextCell.class);
        // List fields use readList rather than readField. The element class DateCell tells the
        // codec what to build for each entry.
        val up = ViewportCodec.readList(json, "up", DateCell.class);
        val down = ViewportCodec.readList(json, "down", DateCell.class);
        val required = ViewportCodec.readField(json, "required", TextCell.class);
        // Arguments match the field order name, up, down, required. up and down have the same type
        // and would swap silently if reversed.
        val block = new BridgeBlock(name, up, down, required);
        PartJsonHelper.readBlock(block, json);
        return block;
    }

    @Override
    public void write(BridgeBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "name", block.getName());
        ViewportCodec.writeList(json, "up", block.getUp());
        ViewportCodec.writeList(json, "down", block.getDown());
        ViewportCodec.writeField(json, "required", block.getRequired());
        PartJsonHelper.writeBlock(json, block);
    }
}
