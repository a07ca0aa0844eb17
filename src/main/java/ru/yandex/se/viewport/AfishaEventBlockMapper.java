package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.AfishaEventBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonUtils2;

public class AfishaEventBlockMapper implements JsonNodeMapper<AfishaEventBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.AfishaEventBlock";

    @Override
    public AfishaEventBlock read(JsonNode node) throws JsonMappingException {
        String time = JsonUtils2.getStringField(node, "time");
        String format = JsonUtils2.getStringField(node, "format");
        String kassaId = JsonUtils2.getStringField(node, "kassaId");
        AfishaEventBlock block = new AfishaEventBlock(time, format, kassaId);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(AfishaEventBlock block, ObjectNode node) {
        JsonUtils2.putString(node, "time", block.getTime());
        JsonUtils2.putString(node, "format", block.getFormat());
        JsonUtils2.putString(node, "kassaId", block.getKassaId());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
