/*
 * Converts AppBlock to and from a Jackson tree, one key per field through ViewportCodec, then
 * hands the Block-level data to PartJsonHelper. read must gather all five cells first because the
 * block is built only through its all-args constructor; write emits the five keys before the
 * helper's.
 */
package ru.yandex.viewport.mordav3.pojo;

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
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.AppBlock";

    @Override
    public AppBlock read(JsonNode n) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(n, "text", TextCell.class);
        ImageCell2 image = ViewportCodec.readField(n, "image", ImageCell2.class);
        TextCell description = ViewportCodec.readField(n, "description", TextCell.class);
        RatingCell rating = ViewportCodec.readField(n, "rating", RatingCell.class);
        MoneyCell price = ViewportCodec.readField(n, "price", MoneyCell.class);
        // Arguments follow field order: text, image, description, rating, price. text and
        // description are both TextCell, so swapping them would compile yet store each in the
        // other field.
        AppBlock p = new AppBlock(text, image, description, rating, price);
        PartJsonHelper.readBlock(p, n);
        return p;
    }

    @Override
    public void write(AppBlock p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "text", p.getText());
        ViewportCodec.writeField(n, "image", p.getImage());
        ViewportCodec.writeField(n, "description", p.getDescription());
        ViewportCodec.writeField(n, "rating", p.getRating());
        // Keys match those in read, so a written block reads back with the same five cells.
        ViewportCodec.writeField(n, "price", p.getPrice());
        PartJsonHelper.writeBlock(n, p);
    }
}
