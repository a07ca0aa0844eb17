/*
 * Reads and writes FbFootballCard as JSON with a single "events" key holding FootballEventBlock
 * items, then handles the card-level properties through PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class FbFootballCardMapper implements JsonNodeMapper<FbFootballCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.FbFootballCard";

    @Override
    public FbFootballCard read(JsonNode node) throws JsonMappingException {
        // readList receives the element class FootballEventBlock; the matching writeList call in
        // write uses the same key.
        final List<FootballEventBlock> events = ViewportCodec.readList(node, "events", FootballEventBlock.class);
                final FbFootballCard res = new FbFootballCard(
            events
        );

        // Must follow construction because it fills the new card.
        PartJsonHelper.readCard(res, node);

        return res;
    }

    @Override
    public void write(FbFootballCard card, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeList(node, "events", card.getEvents());
                PartJsonHelper.writeCard(node, card);
    }
}
