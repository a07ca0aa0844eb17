/*
 * Maps a MapBlock, a list of Point values under the key points, to and from a JSON tree. Elements
 * are read through JsonRegistry with Point as the element class, and the shared block attributes
 * follow through BlockJsonMapper.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.se.viewport.blocks.MapBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class MapBlockMapper implements JsonNodeMapper<MapBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.MapBlock";

    @SuppressWarnings("unchecked")
    @Override
    public MapBlock read(JsonNode source) throws JsonMappingException {
        // The local is named Points with a capital P and is only passed to the MapBlock
        // constructor.
        List<Point> Points = JsonRegistry.readList(source, "points", Point.class);
        MapBlock result = new MapBlock(Points);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(MapBlock source, ObjectNode target) throws JsonMappingException {
        JsonRegistry.writeList(target, "points", source.getPoints());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
