/*
 * Converts WeatherBigForecastBlock to and from a JSON object with three keys, name, temperature
 * and temperatureNight, each read and written as one cell. On both paths PartJsonHelper handles
 * the block after the fields.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherBigForecastBlockMapper implements JsonNodeMapper<WeatherBigForecastBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherBigForecastBlock";

    @Override
    public WeatherBigForecastBlock read(JsonNode json) throws JsonMappingException {
        val name = ViewportCodec.readField(json, "name", TextCell.class);
        val temperature = ViewportCodec.readField(json, "temperature", QuantityCell.class);
        // JSON keys are case-sensitive, so "temperatureNight" must match exactly on read and write
        // for a block to survive a round trip.
        val temperatureNight = ViewportCodec.readField(json, "temperatureNight", QuantityCell.class);
        // temperature and temperatureNight are both QuantityCell, so the compiler cannot catch
        // them being swapped. The order must match the field declaration order.
        WeatherBigForecastBlock result = new WeatherBigForecastBlock(name, temperature, temperatureNight);
        PartJsonHelper.readBlock(result, json);
        return result;

    }

    @Override
    public void write(WeatherBigForecastBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "name", block.getName());
        ViewportCodec.writeField(json, "temperature", block.getTemperature());
        ViewportCodec.writeField(json, "temperatureNight", block.getTemperatureNight());
        PartJsonHelper.writeBlock(json, block);

    }
}
