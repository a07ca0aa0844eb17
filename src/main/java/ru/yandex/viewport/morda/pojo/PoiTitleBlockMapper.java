/*
 * Converts a PoiTitleBlock to and from a JSON object with "image" and "text" fields. It leaves the
 * properties shared by blocks to PartJsonHelper, which is called after the block's own fields in
 * both directions.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class PoiTitleBlockMapper implements JsonNodeMapper<PoiTitleBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.PoiTitleBlock";

    @Override
    public PoiTitleBlock read(JsonNode node) throws JsonMappingException {
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        // Image precedes text to match PoiTitleBlock's field order, which Lombok's all-args
        // constructor follows, and the block must exist before readBlock fills it.
        PoiTitleBlock b = new PoiTitleBlock(image, text);
        PartJsonHelper.readBlock(b, node);
        return b;
    }

    @Override
    public void write(PoiTitleBlock b, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "image", b.getImage());
        ViewportCodec.writeField(node, "text", b.getText());
        PartJsonHelper.writeBlock(node, b);
    }
}
