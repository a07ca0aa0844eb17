/*
 * Reads and writes a NewsBlock as a JSON object whose "text" field carries its one TextCell.
 * PartJsonHelper handles the common block properties after the text field in both directions.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsBlockMapper implements JsonNodeMapper<NewsBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.NewsBlock";

    @Override
    public NewsBlock read(JsonNode node) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        // The block must be constructed before readBlock runs, because the helper fills shared
        // properties into this existing object.
        NewsBlock b = new NewsBlock(text);
        PartJsonHelper.readBlock(b, node);
        return b;
    }

    @Override
    public void write(NewsBlock b, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "text", b.getText());
        PartJsonHelper.writeBlock(node, b);
    }
}
