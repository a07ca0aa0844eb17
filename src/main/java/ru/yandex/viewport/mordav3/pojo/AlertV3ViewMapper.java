/*
 * Reads and writes AlertV3View as a JSON object whose "alert" key holds the card, with
 * ViewportCodec handling the card and PartJsonHelper the View-level data.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AlertV3ViewMapper implements JsonNodeMapper<AlertV3View> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.AlertV3View";

    @Override
    public AlertV3View read(JsonNode n) throws JsonMappingException {
        AlertCard alert = ViewportCodec.readField(n, "alert", AlertCard.class);
        AlertV3View p = new AlertV3View(alert);
        // Runs after construction because the helper needs the built view; the "alert" key used
        // here must match the one in write for a round trip.
        PartJsonHelper.readView(p, n);
        return p;
    }

    @Override
    public void write(AlertV3View p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "alert", p.getAlert());
        PartJsonHelper.writeView(n, p);
    }
}
