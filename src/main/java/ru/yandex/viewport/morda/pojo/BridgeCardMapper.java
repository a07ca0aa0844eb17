/*
 * Converts BridgeCard to and from a Jackson JsonNode using the keys "bridges" and "info" in both
 * directions, so a written card reads back with the same fields. Card-level properties are handled
 * by PartJsonHelper after the card's own fields.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class BridgeCardMapper implements JsonNodeMapper<BridgeCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.BridgeCard";

    @Override
    public BridgeCard read(JsonNode node) throws JsonMappingException {
        final List<BridgeBlock> bridges = ViewportCodec.readList(node, "bridges", BridgeBlock.class);
        final BridgeBadgeBlock info = ViewportCodec.readField(node, "info", BridgeBadgeBlock.class);
                final BridgeCard res = new BridgeCard(
            bridges,
            info
        );

        // Runs only after construction because it fills the already created card from the same
        // node.
        PartJsonHelper.readCard(res, node);

        return res;
    }

    @Override
    public void write(BridgeCard card, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeList(node, "bridges", card.getBridges());
        ViewportCodec.writeField(node, "info", card.getInfo());
                PartJsonHelper.writeCard(node, card);
    }
}
