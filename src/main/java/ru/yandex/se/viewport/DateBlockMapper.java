/*
 * Maps a DateBlock to and from a JSON object with date, dateFormat and description strings, plus
 * the shared block attributes. The date is kept as text, with its format stored beside it, and
 * nothing here parses it.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.DateBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class DateBlockMapper implements JsonNodeMapper<DateBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.DateBlock";

    @Override
    public DateBlock read(JsonNode node) throws JsonMappingException {
        String date = JsonNodeUtils.getStringField(node, "date");
        String dateFormat = JsonNodeUtils.getStringField(node, "dateFormat");
        String description = JsonNodeUtils.getStringField(node, "description");
        // The arguments go in the order date, dateFormat, description. All three are Strings, so a
        // swap would still compile.
        DateBlock block = new DateBlock(date, dateFormat, description);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(DateBlock block, ObjectNode node) {
        JsonNodeUtils.putString(node, "date", block.getDate());
        JsonNodeUtils.putString(node, "dateFormat", block.getDateFormat());
        JsonNodeUtils.putString(node, "description", block.getDescription());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
