/*
 * Maps InformerCard to and from JSON. The informers key is handled as a list of InformerBlock
 * through readList and writeList, and the services key as a single ServicesCard. PartJsonHelper's
 * card-level read or write runs after the typed fields.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class InformerCardMapper implements JsonNodeMapper<InformerCard> {

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.InformerCard";

    @Override
    public InformerCard read(JsonNode node) throws JsonMappingException {
        List<InformerBlock> informers = ViewportCodec.readList(node, "informers", InformerBlock.class);
        ServicesCard services = ViewportCodec.readField(node, "services", ServicesCard.class);

        // The constructor order is informers then services, matching InformerCard's field
        // declarations through Lombok's all-args constructor. This mapper uses the card variant of
        // the helper, not the block one.
        InformerCard result = new InformerCard(informers, services);
        PartJsonHelper.readCard(result, node);
        return result;
    }

    @Override
    public void write(InformerCard value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeList(node, "informers", value.getInformers());
        ViewportCodec.writeField(node, "services", value.getServices());

        PartJsonHelper.writeCard(node, value);
    }
}
