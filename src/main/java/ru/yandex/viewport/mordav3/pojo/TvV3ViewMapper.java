/*
 * Reads and writes TvV3View as a JSON object. The card sits under the key "tv" and is decoded as a
 * TvCard, and PartJsonHelper.readView and writeView handle the rest of the object after that
 * field.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class TvV3ViewMapper implements JsonNodeMapper<TvV3View> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.TvV3View";

    @Override
    public TvV3View read(JsonNode json) throws JsonMappingException {
        val tv = ViewportCodec.readField(json, "tv", TvCard.class);
        // The view is constructed before readView, since readView is handed the finished instance
        // rather than creating one.
        TvV3View result = new TvV3View(tv);
        PartJsonHelper.readView(result, json);
        return result;

    }

    @Override
    public void write(TvV3View view, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "tv", view.getTv());
        PartJsonHelper.writeView(json, view);

    }
}
