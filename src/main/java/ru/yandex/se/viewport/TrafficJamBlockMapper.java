package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.blocks.TrafficJamBlock$Trend;
import ru.yandex.se.viewport.blocks.TrafficJamBlock$SemaphoreColor;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonUtils2;

public class TrafficJamBlockMapper implements JsonNodeMapper<TrafficJamBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TrafficJamBlock";

    @Override
    public TrafficJamBlock read(final JsonNode node) throws JsonMappingException
    {
        final int value = JsonUtils2.getInt(node, "value");

        final TrafficJamBlock$Trend trend = JsonUtils2.getEnum(TrafficJamBlock$Trend.class, node.get("trend"));

        final TrafficJamBlock$SemaphoreColor semaphore = JsonUtils2.getEnum(TrafficJamBlock$SemaphoreColor.class, node.get("semaphore"));

        final String description = JsonUtils2.getStringField(node, "description");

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
        JsonUtils2.putEnum(node, "trend", block.getTrend());
        JsonUtils2.putEnum(node, "semaphore", block.getSemaphore());
        JsonUtils2.putString(node, "description", block.getDescription());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
