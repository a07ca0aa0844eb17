package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.DateBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonUtils2;

public class DateBlockMapper implements JsonNodeMapper<DateBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.DateBlock";

    @Override
    public DateBlock read(JsonNode node) throws JsonMappingException {
        String date = JsonUtils2.getStringField(node, "date");
        String dateFormat = JsonUtils2.getStringField(node, "dateFormat");
        String description = JsonUtils2.getStringField(node, "description");
        DateBlock block = new DateBlock(date, dateFormat, description);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(DateBlock block, ObjectNode node) {
        JsonUtils2.putString(node, "date", block.getDate());
        JsonUtils2.putString(node, "dateFormat", block.getDateFormat());
        JsonUtils2.putString(node, "description", block.getDescription());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
