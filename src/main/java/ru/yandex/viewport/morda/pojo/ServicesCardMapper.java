/*
 * Converts ServicesCard to and from JSON. read fetches the informer list under the key informers,
 * wraps it in a new card and lets PartJsonHelper add the common card data. write emits the list,
 * then the common data, onto the given ObjectNode.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a ServicesCard, each field under its own name, then the common card data.
 */
public class ServicesCardMapper implements JsonNodeMapper<ServicesCard> {

    /**
     * Fully qualified name of the mapped class kept as a literal, so it must be edited by hand if
     * the class moves.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.ServicesCard";

    @Override
    public ServicesCard read(JsonNode json) throws JsonMappingException {
        List<InformerBlock> informers = ViewportCodec.readList(json, "informers", InformerBlock.class);
        ServicesCard result = new ServicesCard(informers);
        PartJsonHelper.readCard(result, json);
        return result;
    }

    @Override
    public void write(ServicesCard card, ObjectNode json) throws JsonMappingException {
        // The card's own field goes out before the common card data, the same order that read
        // uses.
        ViewportCodec.writeList(json, "informers", card.getInformers());
        PartJsonHelper.writeCard(json, card);
    }
}
