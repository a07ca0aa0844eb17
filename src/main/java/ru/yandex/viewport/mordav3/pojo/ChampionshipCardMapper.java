/*
 * Maps a ChampionshipCard to and from JSON using the keys info, push_info, extras and events, then
 * calls PartJsonHelper for the common card properties. Each list is requested with its element
 * class, so the events entries are asked for as ChampionshipEventCard and the extras as
 * ChampionshipExtraBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class ChampionshipCardMapper implements JsonNodeMapper<ChampionshipCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipCard";

    @Override
    public ChampionshipCard read(JsonNode json) throws JsonMappingException {
        val info = ViewportCodec.readField(json, "info", ChampionshipInfoBlock.class);
        // The JSON key keeps the snake_case field name push_info, even though the local variable
        // is camelCase.
        val pushInfo = ViewportCodec.readField(json, "push_info", ChampionshipPushInfoBlock.class);
        val extras = ViewportCodec.readList(json, "extras", ChampionshipExtraBlock.class);
        val events = ViewportCodec.readList(json, "events", ChampionshipEventCard.class);
        // Arguments follow the field order info, push_info, extras, events, which the Lombok
        // constructor requires.
        val card = new ChampionshipCard(info, pushInfo, extras, events);
        PartJsonHelper.readCard(card, json);
        return card;
    }

    @Override
    public void write(ChampionshipCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "info", card.getInfo());
        ViewportCodec.writeField(json, "push_info", card.getPush_info());
        ViewportCodec.writeList(json, "extras", card.getExtras());
        ViewportCodec.writeList(json, "events", card.getEvents());
        PartJsonHelper.writeCard(json, card);
    }
}
