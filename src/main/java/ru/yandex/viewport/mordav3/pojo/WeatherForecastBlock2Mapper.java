/*
 * Converts WeatherForecastBlock2 to and from a JSON tree using the keys "title", "icon",
 * "temperature" and "nightTemperature". read builds the block from those four values and then
 * calls PartJsonHelper.readBlock. write emits the same keys from the getters and finishes with
 * PartJsonHelper.writeBlock. WeatherCard2Mapper reaches this type through readList and writeList
 * for its forecast lists.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherForecastBlock2Mapper implements JsonNodeMapper<WeatherForecastBlock2> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock2";

    @Override
    public WeatherForecastBlock2 read(final JsonNode treeNode) throws JsonMappingException {
        final TextCell title = ViewportCodec.readField(treeNode, "title", TextCell.class);
        final ImageCell2 icon = ViewportCodec.readField(treeNode, "icon", ImageCell2.class);
        final QuantityCell temperature = ViewportCodec.readField(treeNode, "temperature", QuantityCell.class);
        final QuantityCell nightTemperature = ViewportCodec.readField(treeNode, "nightTemperature", QuantityCell.class);
        // temperature and nightTemperature are both QuantityCell, so exchanging them here compiles
        // but swaps day and night values.
        final WeatherForecastBlock2 weatherForecastBlock = new WeatherForecastBlock2(
                title,
                icon,
                temperature,
                nightTemperature
        );
        // Block-level data is read after construction because readBlock takes the finished block.
        PartJsonHelper.readBlock(weatherForecastBlock, treeNode);
        return weatherForecastBlock;
    }

    @Override
    public void write(final WeatherForecastBlock2 value, final ObjectNode treeNode) throws JsonMappingException {
        ViewportCodec.writeField(treeNode, "title", value.getTitle());
        ViewportCodec.writeField(treeNode, "icon", value.getIcon());
        ViewportCodec.writeField(treeNode, "temperature", value.getTemperature());
        ViewportCodec.writeField(treeNode, "nightTemperature", value.getNightTemperature());
        PartJsonHelper.writeBlock(treeNode, value);
    }
}
