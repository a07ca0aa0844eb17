/*
 * Maps a rating block between JSON and objects. A double "value" and an int "numberOfVotes" are
 * read and set on a new block, and then the shared block attributes are filled in. write emits the
 * same two keys followed by the shared attributes, so a written node reads back into the same
 * field values.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.RatingBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class RatingBlockMapper implements JsonNodeMapper<RatingBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.RatingBlock";

    @Override
    public RatingBlock read(final JsonNode node) throws JsonMappingException
    {
        final double value = JsonNodeUtils.getDouble(node, "value");

        final int numberOfVotes = JsonNodeUtils.getInt(node, "numberOfVotes");

        RatingBlock block = new RatingBlock();

        block.setValue(value);
        block.setNumberOfVotes(numberOfVotes);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final RatingBlock block, final ObjectNode node)
    {
        JsonNodeUtils.putDouble(node, "value", block.getValue());
        // The vote count is put straight on the node as a JSON integer, the form the getInt read
        // above takes.
        node.put("numberOfVotes", block.getNumberOfVotes());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
