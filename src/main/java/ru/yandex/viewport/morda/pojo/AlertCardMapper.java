/*
 * Reads and writes AlertCard as JSON, mapping the badge key to one BadgeBlock and the alerts key
 * to a list of AlertBlock. Card-level properties are then handled through PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AlertCardMapper implements JsonNodeMapper<AlertCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.AlertCard";

    @Override
    public AlertCard read(JsonNode node) throws JsonMappingException {
        BadgeBlock badge = ViewportCodec.readField(node, "badge", BadgeBlock.class);
        // Uses readList rather than readField because alerts holds many blocks; write mirrors this
        // with writeList under the same key.
        List<AlertBlock> alerts = ViewportCodec.readList(node, "alerts", AlertBlock.class);
        AlertCard part = new AlertCard(badge, alerts);
        PartJsonHelper.readCard(part, node);
        return part;
    }

    @Override
    public void write(AlertCard value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "badge", value.getBadge());
        ViewportCodec.writeList(node, "alerts", value.getAlerts());
        PartJsonHelper.writeCard(node, value);
    }
}
