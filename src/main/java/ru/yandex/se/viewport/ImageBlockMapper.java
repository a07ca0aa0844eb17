/*
 * Maps an ImageBlock to and from a JSON tree using four keys: url and title as strings, width and
 * height as integers. read collects all four before it constructs the block and then applies the
 * shared block attributes. write puts the same keys, the integers directly on the ObjectNode,
 * followed by the shared attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ImageBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class ImageBlockMapper implements JsonNodeMapper<ImageBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.ImageBlock";

    @Override
    public ImageBlock read(JsonNode source) throws JsonMappingException {
        String url = JsonNodeUtils.getStringField(source, "url");
        String title = JsonNodeUtils.getStringField(source, "title");
        int width = JsonNodeUtils.getInt(source, "width");
        int height = JsonNodeUtils.getInt(source, "height");
        ImageBlock result = new ImageBlock(url, title, width, height);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(ImageBlock source, ObjectNode target) {
        JsonNodeUtils.putString(target, "url", source.getUrl());
        JsonNodeUtils.putString(target, "title", source.getTitle());
        // Width and height are stored as JSON integer nodes through ObjectNode.put(String, int).
        target.put("width", source.getWidth());
        target.put("height", source.getHeight());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
