/*
 * Maps a time block between JSON and objects through a long "timestamp", a string
 * "localDescription" and the shared block attributes. read sets both fields on a new block before
 * applying the attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TimeBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class TimeBlockMapper implements JsonNodeMapper<TimeBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TimeBlock";

    @Override
    public TimeBlock read(final JsonNode node) throws JsonMappingException
    {
        final long timestamp = JsonNodeUtils.getLongField(node, "timestamp");

        final String localDescription = JsonNodeUtils.getStringField(node, "localDescription");

        TimeBlock block = new TimeBlock();

        block.setTimestamp(timestamp);
        block.setLocalDescription(localDescription);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final TimeBlock block, final ObjectNode node)
    {
        // The getter returns a boxed Long, so the key is written only when a timestamp is present;
        // with null the node has no "timestamp" key at all rather than a JSON null.
        Long timestamp = block.getTimestamp();
        if (timestamp != null) {
            node.put("timestamp", timestamp);
        }
        JsonNodeUtils.putString(node, "localDescription", block.getLocalDescription());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
