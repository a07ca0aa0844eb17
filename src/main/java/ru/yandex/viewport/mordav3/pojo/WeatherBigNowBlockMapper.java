/*
 * Reads and writes WeatherBigNowBlock as a JSON object with one key per field. read decodes the
 * seven values, builds the block, then calls PartJsonHelper.readBlock. write emits the same keys
 * in the same order before calling PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;
import ru.yandex.viewport.cells.BooleanCell;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherBigNowBlockMapper implements JsonNodeMapper<WeatherBigNowBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherBigNowBlock";

    @Override
    public WeatherBigNowBlock read(JsonNode json) throws JsonMappingException {
        val temperature = ViewportCodec.readField(json, "temperature", QuantityCell.class);
        val extraImportant = ViewportCodec.readField(json, "extraImportant", TextCell.class);
        // extra is the one field decoded with readList, and it pairs with the writeList call in
        // write.
        val extra = ViewportCodec.readList(json, "extra", TextCell.class);
        val cloudiness = ViewportCodec.readField(json, "cloudiness", TextCell.class);
        val precipitationPower = ViewportCodec.readField(json, "precipitationPower", TextCell.class);
        val isSnow = ViewportCodec.readField(json, "isSnow", BooleanCell.class);
        val isRain = ViewportCodec.readField(json, "isRain", BooleanCell.class);
        // The seven arguments must stay in field declaration order for Lombok's all-arguments
        // constructor. extraImportant, cloudiness and precipitationPower are all TextCell, and
        // isSnow and isRain are both BooleanCell, so a swap within either group compiles but
        // assigns values to the wrong field.
        WeatherBigNowBlock result = new WeatherBigNowBlock(temperature, extraImportant, extra, cloudiness, precipitationPower, isSnow, isRain);
        PartJsonHelper.readBlock(result, json);
        return result;

    }

    @Override
    public void write(WeatherBigNowBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "temperature", block.getTemperature());
        ViewportCodec.writeField(json, "extraImportant", block.getExtraImportant());
        ViewportCodec.writeList(json, "extra", block.getExtra());
        ViewportCodec.writeField(json, "cloudiness", block.getCloudiness());
        ViewportCodec.writeField(json, "precipitationPower", block.getPrecipitationPower());
        // getIsSnow and getIsRain are the getter names Lombok derives for non-primitive fields
        // whose names start with "is".
        ViewportCodec.writeField(json, "isSnow", block.getIsSnow());
        ViewportCodec.writeField(json, "isRain", block.getIsRain());
        PartJsonHelper.writeBlock(json, block);

    }
}
