package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.PartJsonHelper;
import unnamed.JsonMapper2;
import unnamed.ViewportCodec;

/**
 * List fields go through readList and writeList, single cells through readField and writeField.
 */
public class BridgeBlockMapper implements JsonMapper2<BridgeBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.BridgeBlock";

    @Override
    public BridgeBlock read(JsonNode json) throws JsonMappingException {
        val name = PartJsonHelper.readField(json, "name", TextCell.class);
        val up = PartJsonHelper.readList(json, "up", DateCell.class);
        val down = PartJsonHelper.readList(json, "down", DateCell.class);
        val required = PartJsonHelper.readField(json, "required", TextCell.class);
        // The two lists share a type, so swapping up and down here would compile unnoticed.
        val block = new BridgeBlock(name, up, down, required);
        // Base block fields are read after construction.
        ViewportCodec.readBlock(block, json);
        return block;
    }

    @Override
    public void write(BridgeBlock block, ObjectNode json) throws JsonMappingException {
        PartJsonHelper.writeField(json, "name", block.getName());
        PartJsonHelper.writeList(json, "up", block.getUp());
        PartJsonHelper.writeList(json, "down", block.getDown());
        PartJsonHelper.writeField(json, "required", block.getRequired());
        ViewportCodec.writeBlock(json, block);
    }
}
