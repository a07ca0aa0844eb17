/*
 * Converts a CountdownV4View to and from JSON. The CountdownCard sits under the "countdown" key
 * and is handled through ViewportCodec. Data for the view as a whole is handled afterwards by
 * PartJsonHelper.readView and writeView.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class CountdownV4ViewMapper implements JsonNodeMapper<CountdownV4View> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.CountdownV4View";
    

    @Override
    public CountdownV4View read(JsonNode json) throws JsonMappingException {
        // The card is decoded as a CountdownCard, and that value becomes the view's only field.
        CountdownCard countdown = ViewportCodec.readField(json, "countdown", CountdownCard.class);
        
        CountdownV4View part = new CountdownV4View(countdown);
        // The view helper is used rather than the block or card helper, because CountdownV4View
        // extends View.
        PartJsonHelper.readView(part, json);
        return part;
    }

    @Override
    public void write(CountdownV4View part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "countdown", part.getCountdown());
        PartJsonHelper.writeView(json, part);
    }
}
