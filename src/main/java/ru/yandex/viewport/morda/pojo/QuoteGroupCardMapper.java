/*
 * Converts QuoteGroupCard to and from a Jackson tree. read fetches the header and the quote list
 * by key, builds the card through its all-args constructor, then lets PartJsonHelper fill in the
 * shared card fields on that object. write emits the same keys through the getters, then the
 * shared fields.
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
 * Reads and writes a QuoteGroupCard, each field under its own name, then the common card data.
 */
public class QuoteGroupCardMapper implements JsonNodeMapper<QuoteGroupCard> {

    /**
     * Literal copy of the mapped class's fully qualified name; it is not derived from the class,
     * so moving or renaming QuoteGroupCard leaves it stale.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.QuoteGroupCard";

    @Override
    public QuoteGroupCard read(JsonNode json) throws JsonMappingException {
        HeaderBlock header = ViewportCodec.readField(json, "header", HeaderBlock.class);
        List<QuoteBlock> quotes = ViewportCodec.readList(json, "quotes", QuoteBlock.class);
        // Arguments are positional and follow the card's field order, header before quotes.
        QuoteGroupCard result = new QuoteGroupCard(header, quotes);
        PartJsonHelper.readCard(result, json);
        return result;
    }

    @Override
    public void write(QuoteGroupCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "header", card.getHeader());
        ViewportCodec.writeList(json, "quotes", card.getQuotes());
        PartJsonHelper.writeCard(json, card);
    }
}
