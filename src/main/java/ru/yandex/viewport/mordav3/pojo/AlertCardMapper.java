/*
 * Converts AlertCard to and from a Jackson tree: the badge goes through ViewportCodec.readField
 * and writeField, the alerts through readList and writeList, and the Card-level data through
 * PartJsonHelper.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AlertCardMapper implements JsonNodeMapper<AlertCard> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.AlertCard";

    @Override
    public AlertCard read(JsonNode n) throws JsonMappingException {
        BadgeBlock badge = ViewportCodec.readField(n, "badge", BadgeBlock.class);
        List<AlertBlock> alerts = ViewportCodec.readList(n, "alerts", AlertBlock.class);
        // The card has no setters, so badge and alerts must be read before it exists, and the
        // helper only gets the built card.
        AlertCard p = new AlertCard(badge, alerts);
        PartJsonHelper.readCard(p, n);
        return p;
    }

    @Override
    public void write(AlertCard p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "badge", p.getBadge());
        ViewportCodec.writeList(n, "alerts", p.getAlerts());
        PartJsonHelper.writeCard(n, p);
    }
}
