/*
 * Reads and writes TvV1View as a JSON object whose "tv" key holds the card, leaving the card
 * itself to ViewportCodec and the View-level data to PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class TvV1ViewMapper implements JsonNodeMapper<TvV1View> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.TvV1View";

    @Override
    public TvV1View read(JsonNode n) throws JsonMappingException {
        // The key "tv" must match the one used in write, or a written view will not read back the
        // same card.
        TvCard tv = ViewportCodec.readField(n, "tv", TvCard.class);
        TvV1View p = new TvV1View(tv);
        PartJsonHelper.readView(p, n);
        return p;
    }

    @Override
    public void write(TvV1View p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "tv", p.getTv());
        PartJsonHelper.writeView(n, p);
    }
}
