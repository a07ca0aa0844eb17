/*
 * Converts a GameScoreBlock to and from a Jackson JSON tree. read takes two integer scores and a
 * description from fixed keys, builds the block from them and then copies the shared block
 * attributes into it. write emits the same three keys and then the shared attributes, so JSON
 * written here uses the key names that read looks up.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.GameScoreBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class GameScoreBlockMapper implements JsonNodeMapper<GameScoreBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.GameScoreBlock";

    @Override
    public GameScoreBlock read(JsonNode source) throws JsonMappingException {
        int team1Score = JsonNodeUtils.getInt(source, "team1Score");
        int team2Score = JsonNodeUtils.getInt(source, "team2Score");
        String description = JsonNodeUtils.getStringField(source, "description");
        GameScoreBlock result = new GameScoreBlock(team1Score, team2Score, description);
        // Shared attributes are applied after construction because the constructor takes only the
        // two scores and the description.
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(GameScoreBlock source, ObjectNode target) {
        target.put("team1Score", source.getTeam1Score());
        target.put("team2Score", source.getTeam2Score());
        JsonNodeUtils.putString(target, "description", source.getDescription());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
