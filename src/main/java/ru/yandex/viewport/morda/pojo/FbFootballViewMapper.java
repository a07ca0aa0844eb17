/*
 * Maps FbFootballView to and from JSON under the key "fbFootball". It passes the nested card to
 * ViewportCodec and the view-level properties to PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class FbFootballViewMapper implements JsonNodeMapper<FbFootballView> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.FbFootballView";

    @Override
    public FbFootballView read(JsonNode node) throws JsonMappingException {
        // The nested card is read with the FbFootballCard class, and write uses the same key, so
        // renaming one side breaks round trips.
        final FbFootballCard fbFootball = ViewportCodec.readField(node, "fbFootball", FbFootballCard.class);
                final FbFootballView res = new FbFootballView(
            fbFootball
        );

        PartJsonHelper.readView(res, node);

        return res;
    }

    @Override
    public void write(FbFootballView view, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "fbFootball", view.getFbFootball());
                PartJsonHelper.writeView(node, view);
    }
}
