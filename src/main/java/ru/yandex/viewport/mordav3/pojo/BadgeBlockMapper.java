/*
 * Reads and writes a BadgeBlock as a JSON object with the keys date, city, image, bgcolor and
 * color, one key per field. After the fields, PartJsonHelper handles the properties common to all
 * blocks. read and write use the same key strings, so a tree produced by write can be read back by
 * read.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class BadgeBlockMapper implements JsonNodeMapper<BadgeBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.BadgeBlock";

    @Override
    public BadgeBlock read(JsonNode json) throws JsonMappingException {
        val date = ViewportCodec.readField(json, "date", DateCell.class);
        val city = ViewportCodec.readField(json, "city", TextCell.class);
        val image = ViewportCodec.readField(json, "image", ImageCell2.class);
        val bgcolor = ViewportCodec.readField(json, "bgcolor", TextCell.class);
        val color = ViewportCodec.readField(json, "color", TextCell.class);
        // Arguments follow the field order of the Lombok all-args constructor. bgcolor and color
        // are both TextCell, so swapping them would still compile but would exchange the two
        // values.
        val block = new BadgeBlock(date, city, image, bgcolor, color);
        // This runs after construction because it fills the block that was just built from the
        // same JSON node.
        PartJsonHelper.readBlock(block, json);
        return block;
    }

    @Override
    public void write(BadgeBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "date", block.getDate());
        ViewportCodec.writeField(json, "city", block.getCity());
        ViewportCodec.writeField(json, "image", block.getImage());
        ViewportCodec.writeField(json, "bgcolor", block.getBgcolor());
        ViewportCodec.writeField(json, "color", block.getColor());
        PartJsonHelper.writeBlock(json, block);
    }
}
