/*
 * Translates InformerBlock to and from a Jackson JSON tree with one key per field: key, text,
 * quantity and image, each handled by ViewportCodec with its own cell class. read builds the block
 * first and then passes it with the node to PartJsonHelper.readBlock. write fills the typed keys
 * and ends with PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.morda.pojo;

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

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.InformerBlock";

    @Override
    public InformerBlock read(JsonNode node) throws JsonMappingException {
        TextCell key = ViewportCodec.readField(node, "key", TextCell.class);
        TextCell text = ViewportCodec.readField(node, "text", TextCell.class);
        QuantityCell quantity = ViewportCodec.readField(node, "quantity", QuantityCell.class);
        ImageCell2 image = ViewportCodec.readField(node, "image", ImageCell2.class);

        // The positional arguments match InformerBlock's field order through Lombok's all-args
        // constructor. key and text are both TextCell, so swapping them would compile and exchange
        // their values.
        InformerBlock result = new InformerBlock(key, text, quantity, image);
        PartJsonHelper.readBlock(result, node);
        return result;
    }

    @Override
    public void write(InformerBlock value, ObjectNode node) throws JsonMappingException {
        // These key names must stay identical to those in read, or a written node would not read
        // back into the same fields.
        ViewportCodec.writeField(node, "key", value.getKey());
        ViewportCodec.writeField(node, "text", value.getText());
        ViewportCodec.writeField(node, "quantity", value.getQuantity());
        ViewportCodec.writeField(node, "image", value.getImage());

        PartJsonHelper.writeBlock(node, value);
    }
}
