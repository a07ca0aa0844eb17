/*
 * Maps AppBlock to and from a JSON object with the keys text, image, description, rating and
 * price, one typed cell per key. The shared block properties are left to PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.RatingCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AppBlockMapper implements JsonNodeMapper<AppBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.AppBlock";

    @Override
    public AppBlock read(JsonNode node) throws JsonMappingException {
        // Each key name here must match the one written for the same field in write below. A typo
        // on one side breaks the round trip for that cell.
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);
        TextCell description = ViewportCodec.readField(node, "description", TextCell.class);
        RatingCell rating = ViewportCodec.readField(node, "rating", RatingCell.class);
        MoneyCell price = ViewportCodec.readField(node, "price", MoneyCell.class);
        // text and description are both TextCell, so only this argument order keeps them apart.
        AppBlock part = new AppBlock(text, image, description, rating, price);
        PartJsonHelper.readBlock(part, node);
        return part;
    }

    @Override
    public void write(AppBlock value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "text", value.getText());
        ViewportCodec.writeField(node, "image", value.getImage());
        ViewportCodec.writeField(node, "description", value.getDescription());
        ViewportCodec.writeField(node, "rating", value.getRating());
        ViewportCodec.writeField(node, "price", value.getPrice());
        // Block-level properties are written after the five cells, on the same node, just as read
        // handles them after construction.
        PartJsonHelper.writeBlock(node, value);
    }
}
