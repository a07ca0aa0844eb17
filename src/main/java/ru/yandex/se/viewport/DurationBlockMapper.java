/*
 * Maps a DurationBlock to and from a JSON object, together with the shared block attributes from
 * BlockJsonMapper. duration is an Integer, timeUnit is a java.util.concurrent.TimeUnit constant,
 * and timeUnitDescription is a string.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.concurrent.TimeUnit;

import ru.yandex.se.viewport.blocks.DurationBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class DurationBlockMapper implements JsonNodeMapper<DurationBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.DurationBlock";

    @Override
    public DurationBlock read(JsonNode node) throws JsonMappingException {
        // The value is kept as an Integer, which can hold null, and is passed to setDuration
        // unchanged.
        Integer duration = JsonNodeUtils.getInteger(node, "duration");
        // Unlike the other fields, the enum helper is given the raw "timeUnit" node rather than
        // the parent node and a key.
        TimeUnit unit = JsonNodeUtils.getEnum(TimeUnit.class, node.get("timeUnit"));
        String timeUnitDescription = JsonNodeUtils.getStringField(node, "timeUnitDescription");
        DurationBlock block = new DurationBlock();
        block.setDuration(duration);
        block.setTimeUnit(unit);
        block.setTimeUnitDescription(timeUnitDescription);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(DurationBlock block, ObjectNode node) {
        JsonNodeUtils.putInteger(node, "duration", block.getDuration());
        // putEnum writes the TimeUnit under the same key that read passes to getEnum.
        JsonNodeUtils.putEnum(node, "timeUnit", block.getTimeUnit());
        JsonNodeUtils.putString(node, "timeUnitDescription", block.getTimeUnitDescription());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
