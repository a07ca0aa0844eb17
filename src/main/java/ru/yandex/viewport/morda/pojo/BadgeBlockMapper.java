/*
 * Maps BadgeBlock to and from JSON with the keys date, city, image, bgcolor and color, then passes
 * the shared block properties to PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class BadgeBlockMapper implements JsonNodeMapper<BadgeBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.BadgeBlock";

    @Override
    public BadgeBlock read(JsonNode node) throws JsonMappingException {
        DateCell date = ViewportCodec.readField(node, "date", DateCell.class);
        TextCell city = ViewportCodec.readField(node, "city", TextCell.class);
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);
        TextCell bgcolor = ViewportCodec.readField(node, "bgcolor", TextCell.class);
        TextCell color = ViewportCodec.readField(node, "color", TextCell.class);
        // Passes the three TextCell values in constructor order: city, then bgcolor, then color.
        // Mixing them up would still compile but would put the values in the wrong fields.
        BadgeBlock part = new BadgeBlock(date, city, image, bgcolor, color);
        PartJsonHelper.readBlock(part, node);
        return part;
    }

    @Override
    public void write(BadgeBlock value, ObjectNode node) throws JsonMappingException {
        // Each key here matches the one read uses for the same field. Changing a key on only one
        // side breaks reading back what was written.
        ViewportCodec.writeField(node, "date", value.getDate());
        ViewportCodec.writeField(node, "city", value.getCity());
        ViewportCodec.writeField(node, "image", value.getImage());
        ViewportCodec.writeField(node, "bgcolor", value.getBgcolor());
        ViewportCodec.writeField(node, "color", value.getColor());
        PartJsonHelper.writeBlock(node, value);
    }
}
