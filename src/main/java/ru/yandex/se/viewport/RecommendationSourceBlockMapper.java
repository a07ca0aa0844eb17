/*
 * Round-trips a recommendation-source block through a JSON tree using one string key, "source",
 * alongside the shared block attributes handled by BlockJsonMapper. read builds an empty block,
 * sets the source, then applies the attributes; write emits the source before the attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.RecommendationSourceBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class RecommendationSourceBlockMapper implements JsonNodeMapper<RecommendationSourceBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.RecommendationSourceBlock";

    @Override
    public RecommendationSourceBlock read(final JsonNode node) throws JsonMappingException
    {
        final String source = JsonNodeUtils.getStringField(node, "source");

        RecommendationSourceBlock block = new RecommendationSourceBlock();

        block.setSource(source);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final RecommendationSourceBlock block, final ObjectNode node)
    {
        // Uses the same key as read, so a node produced here reads back to the same source.
        JsonNodeUtils.putString(node, "source", block.getSource());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
