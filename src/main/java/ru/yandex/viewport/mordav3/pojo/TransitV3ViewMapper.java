/*
 * Converts TransitV3View to and from JSON. read takes the card under "transit", builds the view,
 * then lets PartJsonHelper.readView add the shared view data to it. write puts the card under the
 * same key, then the shared view data.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a TransitV3View, each field under its own name, then the common view data.
 */
public class TransitV3ViewMapper implements JsonNodeMapper<TransitV3View> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.TransitV3View";

    @Override
    public TransitV3View read(JsonNode json) throws JsonMappingException {
        TransitCard transit = ViewportCodec.readField(json, "transit", TransitCard.class);
        TransitV3View result = new TransitV3View(transit);
        // Uses the view helper rather than the block or card one, matching this type's base class
        // View.
        PartJsonHelper.readView(result, json);
        return result;
    }

    @Override
    public void write(TransitV3View view, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "transit", view.getTransit());
        PartJsonHelper.writeView(json, view);
    }
}
