/*
 * Converts WeatherV3View to and from a JSON tree: read builds the view from the "weather"
 * property, whose WeatherCard value is read through readField, then calls PartJsonHelper.readView.
 * write emits the same key and ends with writeView.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherV3ViewMapper implements JsonNodeMapper<WeatherV3View> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherV3View";

    @Override
    public WeatherV3View read(final JsonNode treeNode) throws JsonMappingException {
        final WeatherCard weather = ViewportCodec.readField(treeNode, "weather", WeatherCard.class);
        final WeatherV3View weatherV3View = new WeatherV3View(weather);
        // Runs after the view is built because readView takes the finished view along with the
        // same node.
        PartJsonHelper.readView(weatherV3View, treeNode);
        return weatherV3View;
    }

    @Override
    public void write(final WeatherV3View value, final ObjectNode treeNode) throws JsonMappingException {
        ViewportCodec.writeField(treeNode, "weather", value.getWeather());
        PartJsonHelper.writeView(treeNode, value);
    }
}
