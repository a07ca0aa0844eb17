/*
 * Maps a traffic-jam card that wraps a single traffic-jam block under the key "point". read
 * resolves that block through JsonRegistry, passes it to the card constructor, then applies the
 * shared block attributes; write emits "point" before the attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.cards.TrafficJamCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class TrafficJamCardMapper implements JsonNodeMapper<TrafficJamCard>
{
    public static final String TYPE = "ru.yandex.se.viewport.cards.TrafficJamCard";

    @Override
    public TrafficJamCard read(final JsonNode node) throws JsonMappingException
    {
        // The nested block is read by class through JsonRegistry, not field by field here.
        final TrafficJamBlock point = JsonRegistry.readField(node, "point", TrafficJamBlock.class);

        TrafficJamCard card = new TrafficJamCard(point);

        BlockJsonMapper.readBlockAttributes(card, node);

        return card;
    }

    @Override
    public void write(final TrafficJamCard card, final ObjectNode node) throws JsonMappingException
    {
        JsonRegistry.writeField(node, "point", card.getPoint());

        BlockJsonMapper.writeBlockAttributes(node, card);
    }

}
