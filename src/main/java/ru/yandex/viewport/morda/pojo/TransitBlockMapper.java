/*
 * Converts TransitBlock to and from JSON. read fetches the text and image cells by key, builds the
 * block positionally and lets PartJsonHelper.readBlock add block-level data. write emits both keys
 * through the getters, then writeBlock.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;
import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a TransitBlock, each field under its own name, then the common block data.
 */
public class TransitBlockMapper implements JsonNodeMapper<TransitBlock> {

    /**
     * Fully qualified name of the mapped block as a literal, so it does not follow a rename.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.TransitBlock";

    @Override
    public TransitBlock read(JsonNode json) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(json, "text", TextCell.class);
        TextCell image = ViewportCodec.readField(json, "image", TextCell.class);
        // Arguments are positional: text first and image second, as the fields are declared. Both
        // are TextCell, so a mix-up here would still compile.
        TransitBlock result = new TransitBlock(text, image);
        PartJsonHelper.readBlock(result, json);
        return result;
    }

    @Override
    public void write(TransitBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "text", block.getText());
        ViewportCodec.writeField(json, "image", block.getImage());
        PartJsonHelper.writeBlock(json, block);
    }
}
