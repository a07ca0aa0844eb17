/*
 * Maps a schedule card that has no card-specific fields. read builds an empty card and applies
 * only the shared block attributes from the node, while write emits those attributes alone, so the
 * card's whole JSON form is what BlockJsonMapper reads and writes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.cards.ScheduleCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;

public class ScheduleCardMapper implements JsonNodeMapper<ScheduleCard>
{
    public static final String TYPE = "ru.yandex.se.viewport.cards.ScheduleCard";

    @Override
    public ScheduleCard read(final JsonNode node) throws JsonMappingException
    {
        ScheduleCard card = new ScheduleCard();

        BlockJsonMapper.readBlockAttributes(card, node);

        return card;
    }

    @Override
    public void write(final ScheduleCard card, final ObjectNode node)
    {
        BlockJsonMapper.writeBlockAttributes(node, card);
    }

}
