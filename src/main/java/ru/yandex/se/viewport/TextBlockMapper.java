/*
 * Maps a text block, which holds a string "text" and a nested link block under "link", to and from
 * JSON. The string is handled by JsonNodeUtils, while the link goes through JsonRegistry by its
 * block class. Shared block attributes are applied last in both directions, after the text and
 * link are in place.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.LinkBlock;
import ru.yandex.se.viewport.blocks.TextBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;
import unnamed.JsonNodeUtils;

public class TextBlockMapper implements JsonNodeMapper<TextBlock>
{
    public static final String TYPE = "ru.yandex.se.viewport.blocks.TextBlock";

    @Override
    public TextBlock read(final JsonNode node) throws JsonMappingException
    {
        final String text = JsonNodeUtils.getStringField(node, "text");

        final LinkBlock link = JsonRegistry.readField(node, "link", LinkBlock.class);

        TextBlock block = new TextBlock(text, link);

        BlockJsonMapper.readBlockAttributes(block, node);

        return block;
    }

    @Override
    public void write(final TextBlock block, final ObjectNode node) throws JsonMappingException
    {
        JsonNodeUtils.putString(node, "text", block.getText());

        JsonRegistry.writeField(node, "link", block.getLink());

        BlockJsonMapper.writeBlockAttributes(node, block);
    }

}
