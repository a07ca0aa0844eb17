/*
 * Reads and writes BridgeCard JSON. The "bridges" array is requested as a list of BridgeBlock and
 * "info" as a BridgeBadgeBlock, with each class passed so the codec knows what to build.
 * PartJsonHelper then handles the card-level properties in both directions.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class BridgeCardMapper implements JsonNodeMapper<BridgeCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.BridgeCard";

    @Override
    public BridgeCard read(JsonNode json) throws JsonMappingException {
        val bridges = ViewportCodec.readList(json, "bridges", BridgeBlock.class);
        val info = ViewportCodec.readField(json, "info", BridgeBadgeBlock.class);
        val card = new BridgeCard(bridges, info);
        // Takes the constructed card, so it must come after the constructor.
        PartJsonHelper.readCard(card, json);
        return card;
    }

    @Override
    public void write(BridgeCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeList(json, "bridges", card.getBridges());
        ViewportCodec.writeField(json, "info", card.getInfo());
        PartJsonHelper.writeCard(json, card);
    }
}
