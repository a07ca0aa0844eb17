/*
 * Maps a GameStatusBlock to and from a JSON tree through one enum field, status, plus the shared
 * block attributes handled by BlockJsonMapper. The block is built empty and filled by setter
 * before the shared attributes are read into it, and write uses the same key.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.GameStatusBlock;
import ru.yandex.se.viewport.blocks.GameStatusBlock$Status;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class GameStatusBlockMapper implements JsonNodeMapper<GameStatusBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.GameStatusBlock";

    @Override
    public GameStatusBlock read(JsonNode source) throws JsonMappingException {
        // Jackson's get returns null when the status key is absent, so getEnum receives null in
        // that case.
        GameStatusBlock$Status status = JsonNodeUtils.getEnum(GameStatusBlock$Status.class, source.get("status"));
        GameStatusBlock result = new GameStatusBlock();
        result.setStatus(status);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(GameStatusBlock source, ObjectNode target){
        JsonNodeUtils.putEnum(target, "status", source.getStatus());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
