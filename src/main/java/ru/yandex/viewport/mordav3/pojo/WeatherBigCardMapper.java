/*
 * Maps WeatherBigCard to and from a JSON object. read decodes two single fields and two lists of
 * WeatherBigForecastBlock, passes them to the all-arguments constructor and then calls
 * PartJsonHelper.readCard on the new card. write mirrors this under the same keys.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherBigCardMapper implements JsonNodeMapper<WeatherBigCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherBigCard";

    @Override
    public WeatherBigCard read(JsonNode json) throws JsonMappingException {
        val title = ViewportCodec.readField(json, "title", TitleBlock.class);
        val now = ViewportCodec.readField(json, "now", WeatherBigNowBlock.class);
        val today = ViewportCodec.readList(json, "today", WeatherBigForecastBlock.class);
        val forecast = ViewportCodec.readList(json, "forecast", WeatherBigForecastBlock.class);
        // The arguments follow the field declaration order that Lombok's all-arguments constructor
        // uses. Both lists have the same type, so swapping today and forecast here would still
        // compile but would silently exchange the two lists.
        WeatherBigCard result = new WeatherBigCard(title, now, today, forecast);
        PartJsonHelper.readCard(result, json);
        return result;

    }

    @Override
    public void write(WeatherBigCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "title", card.getTitle());
        ViewportCodec.writeField(json, "now", card.getNow());
        // Lists go through writeList, under the same keys that read
        // uses.
        ViewportCodec.writeList(json, "today", card.getToday());
        ViewportCodec.writeList(json, "forecast", card.getForecast());
        PartJsonHelper.writeCard(json, card);

    }
}
