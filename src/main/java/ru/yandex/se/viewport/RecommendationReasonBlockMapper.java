/*
 * Round-trips a recommendation-reason block through a JSON tree using its single string "reason"
 * plus the shared block attributes. read and write use the same key, so output from write can be
 * fed back to read.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.RecommendationReasonBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class RecommendationReasonBlockMapper implements JsonNodeMapper<RecommendationReasonBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.RecommendationReasonBlock";

    @Override
    public RecommendationReasonBlock read(final JsonNode node) throws JsonMappingException
    {
        final String reason = JsonNodeUtils.getStringField(node, "reason");

        RecommendationReasonBlock block = new RecommendationReasonBlock();

        block.setReason(reason);

        // Shared attributes come from the same node as the reason, and they are read only once the
        // block exists.
        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final RecommendationReasonBlock block, final ObjectNode node)
    {
        JsonNodeUtils.putString(node, "reason", block.getReason());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
