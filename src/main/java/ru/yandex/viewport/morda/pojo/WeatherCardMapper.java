/*
 * Maps WeatherCard to and from a Jackson tree: the title goes through readField and writeField,
 * the forecasts through readList and writeList, and the Card-level data through PartJsonHelper.
 * read builds the card before handing it to the helper, and write adds the card's own keys before
 * the helper's.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherCardMapper implements JsonNodeMapper<WeatherCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.WeatherCard";

    @Override
    public WeatherCard read(JsonNode n) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(n, "title", TitleBlock.class);
        List<WeatherForecastBlock> weatherForecasts = ViewportCodec.readList(n, "weatherForecasts", WeatherForecastBlock.class);
        // Argument order must follow the field order, title then forecasts, as the generated
        // constructor expects.
        WeatherCard p = new WeatherCard(title, weatherForecasts);
        PartJsonHelper.readCard(p, n);
        return p;
    }

    @Override
    public void write(WeatherCard p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "title", p.getTitle());
        ViewportCodec.writeList(n, "weatherForecasts", p.getWeatherForecasts());
        PartJsonHelper.writeCard(n, p);
    }
}
