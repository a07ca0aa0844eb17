/*
 * Converts WeatherCard2 to and from a Jackson JSON tree. read pulls each property by name through
 * ViewportCodec, passes them to the constructor, then lets PartJsonHelper handle the card-level
 * data. write puts the getter values under the same keys and ends with the matching PartJsonHelper
 * call. A card round-trips only if read and write use the same key for each field.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.viewport.cells.BooleanCell;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class WeatherCard2Mapper implements JsonNodeMapper<WeatherCard2> {
    /**
     * Holds the fully qualified name of WeatherCard2 as a string.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.WeatherCard2";

    @Override
    public WeatherCard2 read(final JsonNode treeNode) throws JsonMappingException {
        final TitleBlock title = ViewportCodec.readField(treeNode, "title", TitleBlock.class);
        final QuantityCell temperature = ViewportCodec.readField(treeNode, "temperature", QuantityCell.class);
        final TextCell alert = ViewportCodec.readField(treeNode, "alert", TextCell.class);
        final List<TextCell> lines = ViewportCodec.readList(treeNode, "lines", TextCell.class);
        final List<WeatherForecastBlock2> todayForecast = ViewportCodec.readList(treeNode, "todayForecast", WeatherForecastBlock2.class);
        final List<WeatherForecastBlock2> futureForecast = ViewportCodec.readList(treeNode, "futureForecast", WeatherForecastBlock2.class);
        final TextCell backgroundColor = ViewportCodec.readField(treeNode, "backgroundColor", TextCell.class);
        final TextCell textPrimaryColor = ViewportCodec.readField(treeNode, "textPrimaryColor", TextCell.class);
        final TextCell textSecondaryColor = ViewportCodec.readField(treeNode, "textSecondaryColor", TextCell.class);
        final QuantityCell cloudinessFactor = ViewportCodec.readField(treeNode, "cloudinessFactor", QuantityCell.class);
        final BooleanCell isRain = ViewportCodec.readField(treeNode, "isRain", BooleanCell.class);
        final BooleanCell isSnow = ViewportCodec.readField(treeNode, "isSnow", BooleanCell.class);
        final QuantityCell precipitationFactor = ViewportCodec.readField(treeNode, "precipitationFactor", QuantityCell.class);
        final BooleanCell isThunderstorm = ViewportCodec.readField(treeNode, "isThunderstorm", BooleanCell.class);
        // Arguments must follow the constructor's parameter order. The three adjacent TextCell
        // colours and the adjacent isRain and isSnow flags share types, so swapping any of them
        // still compiles but stores values in the wrong fields.
        final WeatherCard2 weatherCard = new WeatherCard2(
                title,
                temperature,
                alert,
                lines,
                todayForecast,
                futureForecast,
                backgroundColor,
                textPrimaryColor,
                textSecondaryColor,
                cloudinessFactor,
                isRain,
                isSnow,
                precipitationFactor,
                isThunderstorm
        );
        // Runs only after the card exists, because readCard takes the built card along with the
        // same tree node.
        PartJsonHelper.readCard(weatherCard, treeNode);
        return weatherCard;
    }

    @Override
    public void write(final WeatherCard2 value, final ObjectNode treeNode) throws JsonMappingException {
        ViewportCodec.writeField(treeNode, "title", value.getTitle());
        ViewportCodec.writeField(treeNode, "temperature", value.getTemperature());
        ViewportCodec.writeField(treeNode, "alert", value.getAlert());
        ViewportCodec.writeList(treeNode, "lines", value.getLines());
        ViewportCodec.writeList(treeNode, "todayForecast", value.getTodayForecast());
        ViewportCodec.writeList(treeNode, "futureForecast", value.getFutureForecast());
        ViewportCodec.writeField(treeNode, "backgroundColor", value.getBackgroundColor());
        ViewportCodec.writeField(treeNode, "textPrimaryColor", value.getTextPrimaryColor());
        ViewportCodec.writeField(treeNode, "textSecondaryColor", value.getTextSecondaryColor());
        ViewportCodec.writeField(treeNode, "cloudinessFactor", value.getCloudinessFactor());
        ViewportCodec.writeField(treeNode, "isRain", value.getIsRain());
        ViewportCodec.writeField(treeNode, "isSnow", value.getIsSnow());
        ViewportCodec.writeField(treeNode, "precipitationFactor", value.getPrecipitationFactor());
        ViewportCodec.writeField(treeNode, "isThunderstorm", value.getIsThunderstorm());
        // Card-level data is written last, after all the weather properties are in the node.
        PartJsonHelper.writeCard(treeNode, value);
    }
}
