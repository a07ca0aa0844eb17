/*
 * Maps a GameProgressBlock to and from a JSON object with one string field, state, plus the shared
 * block attributes from BlockJsonMapper. TYPE is the class name written as @type.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.GameProgressBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class GameProgressBlockMapper implements JsonNodeMapper<GameProgressBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.GameProgressBlock";

    @Override
    public GameProgressBlock read(JsonNode node) throws JsonMappingException {
        // The state is stored as free text, and no set of allowed values is checked here.
        String state = JsonNodeUtils.getStringField(node, "state");
        GameProgressBlock block = new GameProgressBlock();
        block.setState(state);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(GameProgressBlock block, ObjectNode node) {
        JsonNodeUtils.putString(node, "state", block.getState());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
