/*
 * Maps a MapCard, which carries no fields of its own in this mapping, to and from a JSON tree.
 * read builds an empty card and fills only the shared block attributes, and write emits only those
 * attributes through BlockJsonMapper.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.cards.MapCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;

public class MapCardMapper implements JsonNodeMapper<MapCard> {

    public static final String TYPE = "ru.yandex.se.viewport.cards.MapCard";

    @Override
    public MapCard read(JsonNode source) throws JsonMappingException {
        MapCard result = new MapCard();
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(MapCard source, ObjectNode target) {
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
