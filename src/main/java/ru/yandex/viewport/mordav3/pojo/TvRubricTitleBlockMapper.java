/*
 * Converts TvRubricTitleBlock to and from a JSON object. read decodes the cell under the key
 * "text" and builds the block, and write puts it back under the same key. Both then pass the block
 * to PartJsonHelper for the rest of the object.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class TvRubricTitleBlockMapper implements JsonNodeMapper<TvRubricTitleBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.TvRubricTitleBlock";

    @Override
    public TvRubricTitleBlock read(JsonNode json) throws JsonMappingException {
        val text = ViewportCodec.readField(json, "text", TextCell.class);
        // The block must exist before readBlock runs, because readBlock receives the instance
        // rather than returning one.
        TvRubricTitleBlock result = new TvRubricTitleBlock(text);
        PartJsonHelper.readBlock(result, json);
        return result;

    }

    @Override
    public void write(TvRubricTitleBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "text", block.getText());
        PartJsonHelper.writeBlock(json, block);

    }
}
