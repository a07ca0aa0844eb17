/*
 * Converts TransitCard to and from JSON under the keys title and transits. The list is read with
 * TransitBlock as element class, the card is built through its all-args constructor, and
 * PartJsonHelper adds or emits the common card data after the card's own fields.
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
 * Reads and writes a TransitCard, each field under its own name, then the common card data.
 */
public class TransitCardMapper implements JsonNodeMapper<TransitCard> {

    /**
     * Literal fully qualified name of TransitCard; it has to be kept in step with the class by
     * hand.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.TransitCard";

    @Override
    public TransitCard read(JsonNode json) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(json, "title", TitleBlock.class);
        List<TransitBlock> transits = ViewportCodec.readList(json, "transits", TransitBlock.class);
        TransitCard result = new TransitCard(title, transits);
        // Called on the finished card, after title and transits have gone in through the
        // constructor.
        PartJsonHelper.readCard(result, json);
        return result;
    }

    @Override
    public void write(TransitCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "title", card.getTitle());
        ViewportCodec.writeList(json, "transits", card.getTransits());
        PartJsonHelper.writeCard(json, card);
    }
}
