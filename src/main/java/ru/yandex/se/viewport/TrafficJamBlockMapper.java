/*
 * Maps a traffic-jam block to and from JSON through an int "value", two enums "trend" and
 * "semaphore", a string "description" and the shared block attributes. read gathers all four
 * fields, sets them on a new block, then applies the attributes. write puts the same four keys in
 * the same order and ends with the attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.blocks.TrafficJamBlock$Trend;
import ru.yandex.se.viewport.blocks.TrafficJamBlock$SemaphoreColor;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class TrafficJamBlockMapper implements JsonNodeMapper<TrafficJamBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TrafficJamBlock";

    @Override
    public TrafficJamBlock read(final JsonNode node) throws JsonMappingException
    {
        final int value = JsonNodeUtils.getInt(node, "value");

        // Each enum is decoded from the child node itself rather than by key, so what an absent
        // key yields is up to getEnum, which receives null from Jackson's get in that case.
        final TrafficJamBlock$Trend trend = JsonNodeUtils.getEnum(TrafficJamBlock$Trend.class, node.get("trend"));

        final TrafficJamBlock$SemaphoreColor semaphore = JsonNodeUtils.getEnum(TrafficJamBlock$SemaphoreColor.class, node.get("semaphore"));

        final String description = JsonNodeUtils.getStringField(node, "description");

        TrafficJamBlock block = new TrafficJamBlock();

        block.setValue(value);
        block.setTrend(trend);
        block.setSemaphore(semaphore);
        block.setDescription(description);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final TrafficJamBlock block, final ObjectNode node)
    {
        node.put("value", block.getValue());
        JsonNodeUtils.putEnum(node, "trend", block.getTrend());
        JsonNodeUtils.putEnum(node, "semaphore", block.getSemaphore());
        JsonNodeUtils.putString(node, "description", block.getDescription());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
