package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.PartJsonHelper;
import unnamed.JsonMapper2;
import unnamed.ViewportCodec;

/**
 * Maps ChampionshipEventCard; each key matches its field name, including "event_result".
 */
public class ChampionshipEventCardMapper implements JsonMapper2<ChampionshipEventCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipEventCard";

    @Override
    public ChampionshipEventCard read(JsonNode json) throws JsonMappingException {
        val info = PartJsonHelper.readField(json, "info", ChampionshipEventInfoBlock.class);
        val teams = PartJsonHelper.readList(json, "teams", ChampionshipTeamBlock.class);
        val goals = PartJsonHelper.readList(json, "goals", ChampionshipGoalBlock.class);
        val table = PartJsonHelper.readField(json, "table", ChampionshipTableBlock.class);
        val eventResult = PartJsonHelper.readField(json, "event_result", ChampionshipResultBlock.class);
        // Argument order must follow the declared fields, since the constructor is generated from
        // them.
        val card = new ChampionshipEventCard(info, teams, goals, table, eventResult);
        // Card-level fields are read after the event parts.
        ViewportCodec.readCard(card, json);
        return card;
    }

    @Override
    public void write(ChampionshipEventCard card, ObjectNode json) throws JsonMappingException {
        PartJsonHelper.writeField(json, "info", card.getInfo());
        PartJsonHelper.writeList(json, "teams", card.getTeams());
        PartJsonHelper.writeList(json, "goals", card.getGoals());
        PartJsonHelper.writeField(json, "table", card.getTable());
        PartJsonHelper.writeField(json, "event_result", card.getEvent_result());
        // Card-level fields are written after the event keys.
        ViewportCodec.writeCard(json, card);
    }
}
