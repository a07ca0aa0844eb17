/*
 * Maps ChannelRubricCard to and from JSON with the keys "title" (one block) and "events" (a list).
 * It uses readField and writeField for the single block and readList and writeList for the list.
 * The key strings must stay identical in read and write for a card to survive a round trip.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChannelRubricCardMapper implements JsonNodeMapper<ChannelRubricCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.ChannelRubricCard";

    @Override
    public ChannelRubricCard read(JsonNode node) throws JsonMappingException {
        final TvRubricTitleBlock title = ViewportCodec.readField(node, "title", TvRubricTitleBlock.class);
        final List<TvEventBlock> events = ViewportCodec.readList(node, "events", TvEventBlock.class);
                final ChannelRubricCard res = new ChannelRubricCard(
            title,
            events
        );

        // Applies the card-level properties to the newly built object from the same node.
        PartJsonHelper.readCard(res, node);

        return res;
    }

    @Override
    public void write(ChannelRubricCard card, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", card.getTitle());
        ViewportCodec.writeList(node, "events", card.getEvents());
                PartJsonHelper.writeCard(node, card);
    }
}
