/*
 * Maps a ChampionshipGoalBlock to and from a Jackson tree. read fills the all-args constructor
 * from the player_name, time and team keys, then calls PartJsonHelper.readBlock with the finished
 * block. write emits the same keys before PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChampionshipGoalBlockMapper implements JsonNodeMapper<ChampionshipGoalBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipGoalBlock";

    public ChampionshipGoalBlockMapper() {}

    @Override
    public ChampionshipGoalBlock read(JsonNode node) throws JsonMappingException {
        // Order must match the field declarations player_name, time, team. Because all three are
        // TextCell, reordering either side compiles but misroutes values, for example putting time
        // into team.
        ChampionshipGoalBlock value = new ChampionshipGoalBlock(
            ViewportCodec.readField(node, "player_name", TextCell.class)
        ,
            ViewportCodec.readField(node, "time", TextCell.class)
        ,
            ViewportCodec.readField(node, "team", TextCell.class)

        );
        PartJsonHelper.readBlock(value, node);
        return value;
    }

    @Override
    public void write(ChampionshipGoalBlock value, ObjectNode node) throws JsonMappingException {

        // Key strings must equal those used in read for a written node to be read back into the
        // same fields.
        ViewportCodec.writeField(node, "player_name", value.getPlayer_name());
        ViewportCodec.writeField(node, "time", value.getTime());
        ViewportCodec.writeField(node, "team", value.getTeam());

        PartJsonHelper.writeBlock(node, value);
    }


}
