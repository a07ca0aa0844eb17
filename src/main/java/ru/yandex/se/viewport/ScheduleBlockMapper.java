/*
 * Maps a schedule block that carries no fields of its own. read creates an empty block and fills
 * only the shared block attributes from the node, and write emits just those attributes, so the
 * JSON form consists solely of what BlockJsonMapper handles.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ScheduleBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;

public class ScheduleBlockMapper implements JsonNodeMapper<ScheduleBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.ScheduleBlock";

    @Override
    public ScheduleBlock read(final JsonNode node) throws JsonMappingException
    {
        ScheduleBlock block = new ScheduleBlock();

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final ScheduleBlock block, final ObjectNode node)
    {
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
