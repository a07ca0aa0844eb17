/*
 * Converts PoiRubricBlock to and from JSON. read decodes "text" as a TextCell and "image" as an
 * ImageCell2, builds the block, then calls PartJsonHelper.readBlock. write emits both keys and
 * then calls writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class PoiRubricBlockMapper 
        implements JsonNodeMapper<PoiRubricBlock> {
    
    /**
     * Equals the fully qualified name of PoiRubricBlock.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.PoiRubricBlock"; 
    
    @Override
    public PoiRubricBlock read (final JsonNode node) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);
        PoiRubricBlock $ = new PoiRubricBlock(text, image);
        // Placed after the constructor because readBlock works on the built block. The keys read
        // here must match those written below.
        PartJsonHelper.readBlock($, node);
        return $;
    }


    @Override
    public void write (final PoiRubricBlock rubricBlock, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "text", rubricBlock.getText());
        ViewportCodec.writeField(to, "image", rubricBlock.getImage());
        PartJsonHelper.writeBlock(to, rubricBlock);
    }

}
