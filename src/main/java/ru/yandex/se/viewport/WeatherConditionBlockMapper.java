/*
 * Maps a weather-condition block between JSON and objects through a string "description", an enum
 * "condition" and the shared block attributes. read sets both fields on a new block before
 * applying the attributes. write puts the same two keys and then the attributes, so its output
 * reads back through read.
 */
package ru.yandex.se.viewport;

import ru.yandex.se.viewport.blocks.WeatherConditionBlock$WeatherCondition;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.WeatherConditionBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class WeatherConditionBlockMapper implements JsonNodeMapper<WeatherConditionBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.WeatherConditionBlock";

    @Override
    public WeatherConditionBlock read(final JsonNode node) throws JsonMappingException
    {
        final String description = JsonNodeUtils.getStringField(node, "description");

        // The condition is decoded from the child node itself, which Jackson's get yields as null
        // when the key is missing.
        final WeatherConditionBlock$WeatherCondition condition = JsonNodeUtils.getEnum(WeatherConditionBlock$WeatherCondition.class, node.get("condition"));

        WeatherConditionBlock block = new WeatherConditionBlock();

        block.setDescription(description);
        block.setCondition(condition);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final WeatherConditionBlock block, final ObjectNode node)
    {
        JsonNodeUtils.putString(node, "description", block.getDescription());
        JsonNodeUtils.putEnum(node, "condition", block.getCondition());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
