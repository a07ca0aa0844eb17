/*
 * Maps a PoiV1View to and from JSON. read decodes the "poi" field as a PoiCard, builds the view
 * around it and lets PartJsonHelper fill the shared view properties. write emits "poi" and then
 * those shared properties.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class PoiV1ViewMapper implements JsonNodeMapper<PoiV1View> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.PoiV1View";

    @Override
    public PoiV1View read(JsonNode node) throws JsonMappingException {
        PoiCard poi = ViewportCodec.readField(node, "poi", PoiCard.class);
        // The view is built before readView because the helper fills this instance.
        PoiV1View v = new PoiV1View(poi);
        PartJsonHelper.readView(v, node);
        return v;
    }

    @Override
    public void write(PoiV1View v, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "poi", v.getPoi());
        PartJsonHelper.writeView(node, v);
    }
}
