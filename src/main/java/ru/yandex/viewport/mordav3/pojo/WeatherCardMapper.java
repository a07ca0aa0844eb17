/*
 * Converts WeatherCard to and from a JSON tree through two properties, "title" and the
 * "weatherForecasts" list. Card-level data goes through PartJsonHelper after construction on read
 * and after the properties on write.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherCardMapper implements JsonNodeMapper<WeatherCard> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherCard";

    @Override
    public WeatherCard read(final JsonNode treeNode) throws JsonMappingException {
        final TitleBlock title = ViewportCodec.readField(treeNode, "title", TitleBlock.class);
        final List<WeatherForecastBlock> weatherForecasts = ViewportCodec.readList(treeNode, "weatherForecasts", WeatherForecastBlock.class);
        // The card is built from both values before readCard runs, since readCard needs the
        // finished card.
        final WeatherCard weatherCard = new WeatherCard(title, weatherForecasts);
        PartJsonHelper.readCard(weatherCard, treeNode);
        return weatherCard;
    }

    @Override
    public void write(final WeatherCard value, final ObjectNode treeNode) throws JsonMappingException {
        ViewportCodec.writeField(treeNode, "title", value.getTitle());
        // The key must stay "weatherForecasts" to match read, or a written card loses its
        // forecasts when read back.
        ViewportCodec.writeList(treeNode, "weatherForecasts", value.getWeatherForecasts());
        PartJsonHelper.writeCard(treeNode, value);
    }
}
