/*
 * Converts FbMordaView to and from JSON with the keys "alert", "football" and "informer". Each is
 * read and written as one nested card through ViewportCodec, followed by the shared view
 * properties through PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class FbMordaViewMapper implements JsonNodeMapper<FbMordaView> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.FbMordaView";

    @Override
    public FbMordaView read(JsonNode node) throws JsonMappingException {
        final AlertCard alert = ViewportCodec.readField(node, "alert", AlertCard.class);
        // The key here is "football", not "fbFootball" as in FbFootballViewMapper, although both
        // hold an FbFootballCard.
        final FbFootballCard football = ViewportCodec.readField(node, "football", FbFootballCard.class);
        final InformerCard informer = ViewportCodec.readField(node, "informer", InformerCard.class);
                final FbMordaView res = new FbMordaView(
            alert,
            football,
            informer
        );

        // Comes after construction because it acts on the finished view; write keeps the same
        // order, with the view's own fields first.
        PartJsonHelper.readView(res, node);

        return res;
    }

    @Override
    public void write(FbMordaView view, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "alert", view.getAlert());
        ViewportCodec.writeField(node, "football", view.getFootball());
        ViewportCodec.writeField(node, "informer", view.getInformer());
                PartJsonHelper.writeView(node, view);
    }
}
