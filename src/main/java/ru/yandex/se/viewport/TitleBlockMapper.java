/*
 * Maps a title block that has no fields of its own. read creates an empty block and fills only the
 * shared block attributes from the node, and write emits just those attributes, so its JSON form
 * is exactly what BlockJsonMapper handles.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TitleBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;

public class TitleBlockMapper implements JsonNodeMapper<TitleBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TitleBlock";

    @Override
    public TitleBlock read(final JsonNode node) throws JsonMappingException
    {
        TitleBlock block = new TitleBlock();

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final TitleBlock block, final ObjectNode node)
    {
        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
