/*
 * Maps a LinkBlock to and from a JSON tree with two string keys, url and title, which are passed
 * to the constructor in that order. After construction BlockJsonMapper reads the shared block
 * attributes. write emits the two strings through JsonNodeUtils and then the shared attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.LinkBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class LinkBlockMapper implements JsonNodeMapper<LinkBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.LinkBlock";

    @Override
    public LinkBlock read(JsonNode source) throws JsonMappingException {
        String url = JsonNodeUtils.getStringField(source, "url");
        String title = JsonNodeUtils.getStringField(source, "title");
        LinkBlock result = new LinkBlock(url, title);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(LinkBlock source, ObjectNode target) {
        // Uses the same key names that read looks up, so a written block reads back with the same
        // url and title.
        JsonNodeUtils.putString(target, "url", source.getUrl());
        JsonNodeUtils.putString(target, "title", source.getTitle());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
