/*
 * Converts NewsBlock to and from a Jackson tree. read pulls the "text" field, builds the block,
 * then lets PartJsonHelper fill the shared block data. write mirrors this in the same order,
 * writing "text" before writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsBlockMapper 
        implements JsonNodeMapper<NewsBlock> {
    
    /**
     * Equals the fully qualified name of NewsBlock.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.NewsBlock";
    
    @Override
    public NewsBlock read (final JsonNode node) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        NewsBlock $ = new NewsBlock (text);
        // Can only run after the constructor call, because readBlock receives the built block.
        PartJsonHelper.readBlock($, node);
        return $;
    }
    
    
    @Override
    public void write (final NewsBlock newsBlock, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "text", newsBlock.getText());
        PartJsonHelper.writeBlock(to, newsBlock);
    }
}
