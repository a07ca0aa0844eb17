/*
 * Converts TitleBlock to and from JSON. The text cell sits under the key title, and block-level
 * data is read and written by PartJsonHelper.readBlock and writeBlock, the block counterparts of
 * the card and view helpers.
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
 * Reads and writes a TitleBlock, each field under its own name, then the common block data.
 */
public class TitleBlockMapper implements JsonNodeMapper<TitleBlock> {

    /**
     * Literal fully qualified name of the mapped block; it is not tied to the class, so a move
     * leaves it stale.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.TitleBlock";

    @Override
    public TitleBlock read(JsonNode json) throws JsonMappingException {
        TextCell title = ViewportCodec.readField(json, "title", TextCell.class);
        TitleBlock result = new TitleBlock(title);
        // Runs on the constructed block, after the title has been set through the constructor.
        PartJsonHelper.readBlock(result, json);
        return result;
    }

    @Override
    public void write(TitleBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "title", block.getTitle());
        PartJsonHelper.writeBlock(json, block);
    }
}
