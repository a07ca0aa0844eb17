/*
 * Maps a PoiRubricBlock to and from a JSON object with "text" and "image" fields. It then hands
 * the block and node to PartJsonHelper for the properties common to all blocks, both when reading
 * and when writing.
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

public class PoiRubricBlockMapper implements JsonNodeMapper<PoiRubricBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.PoiRubricBlock";

    @Override
    public PoiRubricBlock read(JsonNode node) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);
        // Text comes before image here because that is PoiRubricBlock's field order, which its
        // Lombok all-args constructor follows; PoiTitleBlock declares the reverse order.
        PoiRubricBlock b = new PoiRubricBlock(text, image);
        PartJsonHelper.readBlock(b, node);
        return b;
    }

    @Override
    public void write(PoiRubricBlock b, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "text", b.getText());
        ViewportCodec.writeField(node, "image", b.getImage());
        PartJsonHelper.writeBlock(node, b);
    }
}
