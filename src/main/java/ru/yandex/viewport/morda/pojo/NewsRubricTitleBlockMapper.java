/*
 * Converts a NewsRubricTitleBlock to and from a JSON object whose "text" field carries the title
 * text. PartJsonHelper reads shared block properties into the new block, and writes them into the
 * node, after the text field.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsRubricTitleBlockMapper implements JsonNodeMapper<NewsRubricTitleBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.NewsRubricTitleBlock";

    @Override
    public NewsRubricTitleBlock read(JsonNode node) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        // The block has to exist before readBlock runs, as the helper writes into this instance.
        NewsRubricTitleBlock b = new NewsRubricTitleBlock(text);
        PartJsonHelper.readBlock(b, node);
        return b;
    }

    @Override
    public void write(NewsRubricTitleBlock b, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "text", b.getText());
        PartJsonHelper.writeBlock(node, b);
    }
}
