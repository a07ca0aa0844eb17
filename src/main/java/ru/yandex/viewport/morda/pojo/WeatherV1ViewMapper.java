/*
 * Reads and writes WeatherV1View as a JSON object whose "weather" key holds the card, leaving the
 * card's contents to ViewportCodec and the View-level data to PartJsonHelper.readView and
 * writeView.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherV1ViewMapper implements JsonNodeMapper<WeatherV1View> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.WeatherV1View";

    @Override
    public WeatherV1View read(JsonNode n) throws JsonMappingException {
        WeatherCard weather = ViewportCodec.readField(n, "weather", WeatherCard.class);
        WeatherV1View p = new WeatherV1View(weather);
        PartJsonHelper.readView(p, n);
        return p;
    }

    @Override
    public void write(WeatherV1View p, ObjectNode n) throws JsonMappingException {
        // Uses the same "weather" key as read, so a written view reads back the same card.
        ViewportCodec.writeField(n, "weather", p.getWeather());
        PartJsonHelper.writeView(n, p);
    }
}
