/*
 * Reads and writes a BridgeView as JSON under the single key "bridge". It passes the nested card
 * to ViewportCodec and the view-level properties to PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class BridgeViewMapper implements JsonNodeMapper<BridgeView> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.BridgeView";

    @Override
    public BridgeView read(JsonNode node) throws JsonMappingException {
        final BridgeCard bridge = ViewportCodec.readField(node, "bridge", BridgeCard.class);
                final BridgeView res = new BridgeView(
            bridge
        );

        // Needs the constructed view, so it comes after the card field is read; write mirrors this
        // by writing the field before the shared view data.
        PartJsonHelper.readView(res, node);

        return res;
    }

    @Override
    public void write(BridgeView view, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "bridge", view.getBridge());
                PartJsonHelper.writeView(node, view);
    }
}
