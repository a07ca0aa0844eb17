/*
 * Converts WeatherForecastBlock to and from a Jackson tree, one key per field through
 * ViewportCodec, with PartJsonHelper handling the Block-level data. read and write use the same
 * four key strings, so a written block reads back with the same cells.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherForecastBlockMapper implements JsonNodeMapper<WeatherForecastBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.WeatherForecastBlock";

    @Override
    public WeatherForecastBlock read(JsonNode n) throws JsonMappingException {
        QuantityCell temperature = ViewportCodec.readField(n, "temperature", QuantityCell.class);
        ImageCell2 icon = ViewportCodec.readField(n, "icon", ImageCell2.class);
        TextCell time = ViewportCodec.readField(n, "time", TextCell.class);
        TextCell bgColor = ViewportCodec.readField(n, "bgColor", TextCell.class);
        // The block has only getters, so every field must be read before construction; only then
        // can PartJsonHelper.readBlock receive the finished object.
        WeatherForecastBlock p = new WeatherForecastBlock(temperature, icon, time, bgColor);
        PartJsonHelper.readBlock(p, n);
        return p;
    }

    @Override
    public void write(WeatherForecastBlock p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "temperature", p.getTemperature());
        ViewportCodec.writeField(n, "icon", p.getIcon());
        ViewportCodec.writeField(n, "time", p.getTime());
        // ObjectNode keeps insertion order, so the output lists temperature, icon, time and
        // bgColor before any keys the helper adds.
        ViewportCodec.writeField(n, "bgColor", p.getBgColor());
        PartJsonHelper.writeBlock(n, p);
    }
}
