package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.TagBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonUtils2;

public class TagBlockMapper implements JsonNodeMapper<TagBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TagBlock";

    @Override
    public TagBlock read(final JsonNode node) throws JsonMappingException
    {
        final String tag = JsonUtils2.getStringField(node, "tag");

        final String userNickname = JsonUtils2.getStringField(node, "userNickname");

        final String sentence = JsonUtils2.getStringField(node, "sentence");

        final String reviewUrl = JsonUtils2.getStringField(node, "reviewUrl");

        TagBlock block = new TagBlock(tag, userNickname, sentence, reviewUrl);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final TagBlock block, final ObjectNode node)
    {
        JsonUtils2.putString(node, "tag", block.getTag());

        JsonUtils2.putString(node, "userNickname", block.getUserNickname());

        JsonUtils2.putString(node, "sentence", block.getSentence());

        JsonUtils2.putString(node, "reviewUrl", block.getReviewUrl());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
