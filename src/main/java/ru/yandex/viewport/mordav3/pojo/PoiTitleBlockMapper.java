/*
 * Reads and writes PoiTitleBlock as JSON. read decodes "image" into an ImageCell2 and "text" into
 * a TextCell, constructs the block, then runs PartJsonHelper.readBlock. write emits the two keys
 * in the same order before writeBlock.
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

public class PoiTitleBlockMapper 
        implements JsonNodeMapper<PoiTitleBlock> {
    
    /**
     * Equals the fully qualified name of PoiTitleBlock.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.PoiTitleBlock"; 
    
    @Override
    public PoiTitleBlock read (final JsonNode node) throws JsonMappingException {
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        PoiTitleBlock $ = new PoiTitleBlock(image, text);
        // Must come after construction, since readBlock is handed the block.
        PartJsonHelper.readBlock($, node);
        return $;
    }


    @Override
    public void write (final PoiTitleBlock titleBlock, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "image", titleBlock.getImage());
        ViewportCodec.writeField(to, "text", titleBlock.getText());
        PartJsonHelper.writeBlock(to, titleBlock);
    }

}
