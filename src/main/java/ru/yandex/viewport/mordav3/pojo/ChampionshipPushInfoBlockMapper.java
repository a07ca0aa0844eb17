/*
 * Maps a ChampionshipPushInfoBlock to and from a Jackson tree. read passes the push_text, team_id
 * and championship_id keys to the all-args constructor, then calls PartJsonHelper.readBlock. write
 * sets the same keys and then calls PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChampionshipPushInfoBlockMapper implements JsonNodeMapper<ChampionshipPushInfoBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipPushInfoBlock";

    public ChampionshipPushInfoBlockMapper() {}

    @Override
    public ChampionshipPushInfoBlock read(JsonNode node) throws JsonMappingException {
        // Order must follow the declarations push_text, team_id, championship_id. The two ids
        // share the TextCell type, so swapping them compiles silently and exchanges the values.
        ChampionshipPushInfoBlock value = new ChampionshipPushInfoBlock(
            ViewportCodec.readField(node, "push_text", TextCell.class)
        ,
            ViewportCodec.readField(node, "team_id", TextCell.class)
        ,
            ViewportCodec.readField(node, "championship_id", TextCell.class)

        );
        PartJsonHelper.readBlock(value, node);
        return value;
    }

    @Override
    public void write(ChampionshipPushInfoBlock value, ObjectNode node) throws JsonMappingException {

        // Keys must match read exactly, or a round trip through write and read will not restore
        // these fields.
        ViewportCodec.writeField(node, "push_text", value.getPush_text());
        ViewportCodec.writeField(node, "team_id", value.getTeam_id());
        ViewportCodec.writeField(node, "championship_id", value.getChampionship_id());

        PartJsonHelper.writeBlock(node, value);
    }


}
