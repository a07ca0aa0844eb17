/*
 * Reads and writes an InformerCard as a JSON object with an informers array and a services field,
 * delegating each value to the codec by its declared class and finishing with the shared card
 * properties from PartJsonHelper.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class InformerCardMapper implements JsonNodeMapper<InformerCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.InformerCard";

    @Override
    public InformerCard read(JsonNode node) throws JsonMappingException {
        // Each array element is decoded as an InformerBlock, so the class given here must match
        // the card's list element type.
        List<InformerBlock> informers = ViewportCodec.readList(node, "informers", InformerBlock.class);
        ServicesCard services = ViewportCodec.readField(node, "services", ServicesCard.class);
        InformerCard p = new InformerCard(informers, services);

        PartJsonHelper.readCard(p, node);

        return p;
    }

    @Override
    public void write(InformerCard p, ObjectNode rootNode) throws JsonMappingException {
        ViewportCodec.writeList(rootNode, "informers", p.getInformers());
        ViewportCodec.writeField(rootNode, "services", p.getServices());

        PartJsonHelper.writeCard(rootNode, p);
    }

}
