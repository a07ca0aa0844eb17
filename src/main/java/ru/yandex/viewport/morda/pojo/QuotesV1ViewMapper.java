/*
 * Converts QuotesV1View to and from JSON. The single quotes card sits under the key quotes, and
 * the shared view data goes through PartJsonHelper.readView and writeView rather than the card
 * variants the card mappers use.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a QuotesV1View, each field under its own name, then the common view data.
 */
public class QuotesV1ViewMapper implements JsonNodeMapper<QuotesV1View> {

    /**
     * Literal fully qualified name of the mapped view; it is not derived from the class, so a
     * rename or move leaves it stale.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.QuotesV1View";

    @Override
    public QuotesV1View read(JsonNode json) throws JsonMappingException {
        QuotesCard quotes = ViewportCodec.readField(json, "quotes", QuotesCard.class);
        QuotesV1View result = new QuotesV1View(quotes);
        // Needs the constructed view, so it has to run after the constructor call.
        PartJsonHelper.readView(result, json);
        return result;
    }

    @Override
    public void write(QuotesV1View view, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "quotes", view.getQuotes());
        PartJsonHelper.writeView(json, view);
    }
}
