/*
 * Converts a ChampionshipEventCard to and from JSON with one key per field: info, teams, goals,
 * table and event_result. Lists go through readList and writeList, and single blocks through
 * readField and writeField. PartJsonHelper is then applied for the card-level properties on both
 * the read and the write path.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class ChampionshipEventCardMapper implements JsonNodeMapper<ChampionshipEventCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipEventCard";

    @Override
    public ChampionshipEventCard read(JsonNode json) throws JsonMappingException {
        val info = ViewportCodec.readField(json, "info", ChampionshipEventInfoBlock.class);
        val teams = ViewportCodec.readList(json, "teams", ChampionshipTeamBlock.class);
        val goals = ViewportCodec.readList(json, "goals", ChampionshipGoalBlock.class);
        val table = ViewportCodec.readField(json, "table", ChampionshipTableBlock.class);
        val eventResult = ViewportCodec.readField(json, "event_result", ChampionshipResultBlock.class);
        // Arguments follow the field order info, teams, goals, table, event_result of the Lombok
        // all-args constructor.
        val card = new ChampionshipEventCard(info, teams, goals, table, eventResult);
        // Must run after construction, since it fills the built card from the same node.
        PartJsonHelper.readCard(card, json);
        return card;
    }

    @Override
    public void write(ChampionshipEventCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "info", card.getInfo());
        ViewportCodec.writeList(json, "teams", card.getTeams());
        ViewportCodec.writeList(json, "goals", card.getGoals());
        ViewportCodec.writeField(json, "table", card.getTable());
        ViewportCodec.writeField(json, "event_result", card.getEvent_result());
        PartJsonHelper.writeCard(json, card);
    }
}
