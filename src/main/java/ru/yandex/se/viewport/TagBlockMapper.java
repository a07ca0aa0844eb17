/*
 * Maps a tag block to and from JSON through four string keys, "tag", "userNickname", "sentence"
 * and "reviewUrl", plus the shared block attributes. read collects all four strings before calling
 * the constructor, then applies the attributes. write puts the four strings back under the same
 * keys and appends the attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TagBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class TagBlockMapper implements JsonNodeMapper<TagBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TagBlock";

    @Override
    public TagBlock read(final JsonNode node) throws JsonMappingException
    {
        final String tag = JsonNodeUtils.getStringField(node, "tag");

        final String userNickname = JsonNodeUtils.getStringField(node, "userNickname");

        final String sentence = JsonNodeUtils.getStringField(node, "sentence");

        final String reviewUrl = JsonNodeUtils.getStringField(node, "reviewUrl");

        // The constructor takes all four strings by position and they share a type, so their order
        // here must match the constructor's parameter order.
        TagBlock block = new TagBlock(tag, userNickname, sentence, reviewUrl);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final TagBlock block, final ObjectNode node)
    {
        JsonNodeUtils.putString(node, "tag", block.getTag());

        JsonNodeUtils.putString(node, "userNickname", block.getUserNickname());

        JsonNodeUtils.putString(node, "sentence", block.getSentence());

        JsonNodeUtils.putString(node, "reviewUrl", block.getReviewUrl());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
