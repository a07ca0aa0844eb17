/*
 * Maps a ListBlock, whose items are held as a list of Object under the key items, to and from a
 * JSON tree. The list is read and written through JsonRegistry with Object as the element class,
 * and the shared block attributes then go through BlockJsonMapper.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.se.viewport.blocks.ListBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class ListBlockMapper implements JsonNodeMapper<ListBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.ListBlock";

    @SuppressWarnings("unchecked")
    @Override
    public ListBlock read(JsonNode source) throws JsonMappingException {
        List<Object> items = JsonRegistry.readList(source, "items", Object.class);
        // ListBlock is parameterised with Object here, and the result is kept in a raw ListBlock
        // variable.
        ListBlock result = new ListBlock<Object>(items);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(ListBlock source, ObjectNode target) throws JsonMappingException {
        JsonRegistry.writeList(target, "items", source.getItems());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
