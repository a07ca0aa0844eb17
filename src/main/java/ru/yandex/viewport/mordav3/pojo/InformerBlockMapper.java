/*
 * Converts an InformerBlock to and from a Jackson JSON object. Read pulls the key, text, quantity
 * and image cells out of their named JSON fields, builds the block, then lets PartJsonHelper fill
 * in the common block properties. Write mirrors this into a given ObjectNode. The field names used
 * in read and write must stay identical for a round trip to return an equal block.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class InformerBlockMapper implements JsonNodeMapper<InformerBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.InformerBlock";

    @Override
    public InformerBlock read(JsonNode node) throws JsonMappingException {
        TextCell key = ViewportCodec.readField(node, "key", TextCell.class);
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        QuantityCell quantity = ViewportCodec.readField(node, "quantity", QuantityCell.class);
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);
        InformerBlock p = new InformerBlock(key, text, quantity, image);

        // Takes the constructed block, so it can only run after the constructor call above.
        PartJsonHelper.readBlock(p, node);

        return p;
    }

    @Override
    public void write(InformerBlock p, ObjectNode rootNode) throws JsonMappingException {
        ViewportCodec.writeField(rootNode, "key", p.getKey());
        ViewportCodec.writeField(rootNode, "text", p.getText());
        ViewportCodec.writeField(rootNode, "quantity", p.getQuantity());
        ViewportCodec.writeField(rootNode, "image", p.getImage());

        PartJsonHelper.writeBlock(rootNode, p);
    }

}
