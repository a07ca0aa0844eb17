/*
 * Converts QuotesV3View to and from JSON. The quotes card sits under the key quotes, and the
 * shared view data goes through PartJsonHelper.readView and writeView after the card field.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a QuotesV3View, each field under its own name, then the common view data.
 */
public class QuotesV3ViewMapper implements JsonNodeMapper<QuotesV3View> {

    /**
     * Literal fully qualified name of the mapped view, kept in step with the class by hand.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.QuotesV3View";

    @Override
    public QuotesV3View read(JsonNode json) throws JsonMappingException {
        QuotesCard quotes = ViewportCodec.readField(json, "quotes", QuotesCard.class);
        QuotesV3View result = new QuotesV3View(quotes);
        // Works on the constructed view, so it has to come after the constructor.
        PartJsonHelper.readView(result, json);
        return result;
    }

    @Override
    public void write(QuotesV3View view, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "quotes", view.getQuotes());
        PartJsonHelper.writeView(json, view);
    }
}
