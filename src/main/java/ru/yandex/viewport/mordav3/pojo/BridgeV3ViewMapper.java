/*
 * Converts a BridgeV3View to and from JSON by reading or writing the "bridge" key as a BridgeCard.
 * The view is then passed to PartJsonHelper for the view-level properties.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class BridgeV3ViewMapper implements JsonNodeMapper<BridgeV3View> {

    /**
     * Spells out the fully qualified name of BridgeV3View.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.BridgeV3View";

    @Override
    public BridgeV3View read(JsonNode json) throws JsonMappingException {
        val bridge = ViewportCodec.readField(json, "bridge", BridgeCard.class);
        val view = new BridgeV3View(bridge);
        // Applied after construction because it fills in the view that was already built.
        PartJsonHelper.readView(view, json);
        return view;
    }

    @Override
    public void write(BridgeV3View view, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "bridge", view.getBridge());
        PartJsonHelper.writeView(json, view);
    }
}
