/*
 * Maps a GenresBlock, whose content is a list of genre strings under the key genres, to and from a
 * JSON tree. Both reading and writing the list go through JsonRegistry with String as the element
 * type, and BlockJsonMapper handles the shared block attributes after the list.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.se.viewport.blocks.GenresBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class GenresBlockMapper implements JsonNodeMapper<GenresBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.GenresBlock";

    @SuppressWarnings("unchecked")
    @Override
    public GenresBlock read(JsonNode source) throws JsonMappingException {
        List<String> genres = JsonRegistry.readList(source, "genres", String.class);
        GenresBlock result = new GenresBlock(genres);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(GenresBlock source, ObjectNode target) throws JsonMappingException {
        JsonRegistry.writeList(target, "genres", source.getGenres());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
