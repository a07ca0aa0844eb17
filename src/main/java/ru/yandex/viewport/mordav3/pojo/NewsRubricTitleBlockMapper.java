/*
 * Reads and writes NewsRubricTitleBlock as JSON. The "text" field is decoded into a TextCell
 * before the block is built, then PartJsonHelper.readBlock fills the shared block data. write
 * emits "text" and then calls writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsRubricTitleBlockMapper 
        implements JsonNodeMapper<NewsRubricTitleBlock> {
    
    /**
     * Equals the fully qualified name of NewsRubricTitleBlock.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.NewsRubricTitleBlock";

    @Override
    public NewsRubricTitleBlock read (final JsonNode node) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        NewsRubricTitleBlock $ = new NewsRubricTitleBlock (text);
        // Must follow construction, because readBlock takes the built block.
        PartJsonHelper.readBlock($, node);
        return $;
    }

    @Override
    public void write (final NewsRubricTitleBlock titleBlock, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "text", titleBlock.getText());
        PartJsonHelper.writeBlock(to, titleBlock);
    }
}
