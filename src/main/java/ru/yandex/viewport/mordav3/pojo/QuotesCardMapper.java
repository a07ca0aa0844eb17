/*
 * Maps the mordav3 QuotesCard to and from JSON under the keys title and quoteGroups.
 * QuoteGroupCard is passed to readList as the element class, and PartJsonHelper handles the common
 * card data after the card's own fields.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a QuotesCard, each field under its own name, then the common card data.
 */
public class QuotesCardMapper implements JsonNodeMapper<QuotesCard> {

    /**
     * Literal fully qualified name of the mordav3 class; it is not derived from the class, so a
     * move leaves it stale.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.QuotesCard";

    @Override
    public QuotesCard read(JsonNode json) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(json, "title", TitleBlock.class);
        // The key must equal the one write uses for a card to read back with its groups.
        List<QuoteGroupCard> quoteGroups = ViewportCodec.readList(json, "quoteGroups", QuoteGroupCard.class);
        QuotesCard result = new QuotesCard(title, quoteGroups);
        // Needs the built card, so it follows the constructor call.
        PartJsonHelper.readCard(result, json);
        return result;
    }

    @Override
    public void write(QuotesCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "title", card.getTitle());
        ViewportCodec.writeList(json, "quoteGroups", card.getQuoteGroups());
        PartJsonHelper.writeCard(json, card);
    }
}
