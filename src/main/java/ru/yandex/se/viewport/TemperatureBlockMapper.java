/*
 * Maps a temperature block between JSON and objects. An int "temperature" and an enum "unit" are
 * read, set on a new block, and followed by the shared block attributes. write emits both keys,
 * the temperature as a plain JSON integer, and then the attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock$Unit;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class TemperatureBlockMapper implements JsonNodeMapper<TemperatureBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TemperatureBlock";

    @Override
    public TemperatureBlock read(final JsonNode node) throws JsonMappingException
    {
        final int temperature = JsonNodeUtils.getInt(node, "temperature");

        // Unlike the getInt call, getEnum receives the child node itself, which Jackson's get
        // returns as null when "unit" is absent.
        final TemperatureBlock$Unit unit = JsonNodeUtils.getEnum(TemperatureBlock$Unit.class, node.get("unit"));

        TemperatureBlock block = new TemperatureBlock();

        block.setTemperature(temperature);
        block.setUnit(unit);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final TemperatureBlock block, final ObjectNode node)
    {
        node.put("temperature", block.getTemperature());
        JsonNodeUtils.putEnum(node, "unit", block.getUnit());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
