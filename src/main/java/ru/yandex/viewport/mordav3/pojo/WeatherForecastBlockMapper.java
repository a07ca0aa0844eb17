/*
 * Converts WeatherForecastBlock to and from a JSON tree under the keys "temperature", "icon",
 * "time" and "bgColor". read passes the four values to the block's four-argument constructor and
 * then lets PartJsonHelper.readBlock handle block-level data. write mirrors it: the four
 * properties from the getters first, then PartJsonHelper.writeBlock.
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

public class WeatherForecastBlockMapper implements JsonNodeMapper<WeatherForecastBlock> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock";

    @Override
    public WeatherForecastBlock read(final JsonNode treeNode) throws JsonMappingException {
        final QuantityCell temperature = ViewportCodec.readField(treeNode, "temperature", QuantityCell.class);
        final ImageCell2 icon = ViewportCodec.readField(treeNode, "icon", ImageCell2.class);
        final TextCell time = ViewportCodec.readField(treeNode, "time", TextCell.class);
        final TextCell bgColor = ViewportCodec.readField(treeNode, "bgColor", TextCell.class);
        // time and bgColor are both TextCell, so their argument order must match the constructor
        // or the values end up exchanged without a compile error.
        final WeatherForecastBlock weatherForecastBlock = new WeatherForecastBlock(
                temperature,
                icon,
                time,
                bgColor
        );
        // Called after construction since readBlock needs the built block as well as the node.
        PartJsonHelper.readBlock(weatherForecastBlock, treeNode);
        return weatherForecastBlock;
    }

    @Override
    public void write(final WeatherForecastBlock value, final ObjectNode treeNode) throws JsonMappingException {
        ViewportCodec.writeField(treeNode, "temperature", value.getTemperature());
        ViewportCodec.writeField(treeNode, "icon", value.getIcon());
        ViewportCodec.writeField(treeNode, "time", value.getTime());
        ViewportCodec.writeField(treeNode, "bgColor", value.getBgColor());
        PartJsonHelper.writeBlock(treeNode, value);
    }
}
