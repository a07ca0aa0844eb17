/*
 * Maps AlertV1View to and from JSON. The alert key carries the nested AlertCard, and the
 * view-level properties go through PartJsonHelper.readView and writeView.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AlertV1ViewMapper implements JsonNodeMapper<AlertV1View> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.AlertV1View";

    @Override
    public AlertV1View read(JsonNode node) throws JsonMappingException {
        // The nested card is requested by its class, so this mapper never touches the card's badge
        // or alerts keys itself.
        AlertCard alert = ViewportCodec.readField(node, "alert", AlertCard.class);
        AlertV1View part = new AlertV1View(alert);
        PartJsonHelper.readView(part, node);
        return part;
    }

    @Override
    public void write(AlertV1View value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "alert", value.getAlert());
        PartJsonHelper.writeView(node, value);
    }
}
