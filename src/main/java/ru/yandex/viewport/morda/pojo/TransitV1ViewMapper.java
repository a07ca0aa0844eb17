/*
 * Converts TransitV1View to and from JSON. The transit card sits under the key transit, and the
 * shared view data goes through PartJsonHelper.readView and writeView after the card field.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a TransitV1View, each field under its own name, then the common view data.
 */
public class TransitV1ViewMapper implements JsonNodeMapper<TransitV1View> {

    /**
     * Literal fully qualified name of the mapped view, not derived from the class.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.TransitV1View";

    @Override
    public TransitV1View read(JsonNode json) throws JsonMappingException {
        TransitCard transit = ViewportCodec.readField(json, "transit", TransitCard.class);
        TransitV1View result = new TransitV1View(transit);
        // Needs the constructed view, so it comes after the constructor call.
        PartJsonHelper.readView(result, json);
        return result;
    }

    @Override
    public void write(TransitV1View view, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "transit", view.getTransit());
        PartJsonHelper.writeView(json, view);
    }
}
