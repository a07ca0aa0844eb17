/*
 * Converts a WeatherForecastBlock to and from a Jackson JSON tree, field by field. read pulls each
 * named key from the given node, builds the block through its setters, then hands the node to
 * BlockJsonMapper for the block-level attributes. write puts the same fields under the same keys
 * and then adds those attributes the same way. The key names in read and write must stay in step
 * for a tree written here to be read back here.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock$Unit;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock$WeatherCondition;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock$Period;

import unnamed.JsonNodeUtils;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;
import unnamed.BlockJsonMapper;

public class WeatherForecastBlockMapper implements JsonNodeMapper<WeatherForecastBlock> {
    /**
     * Fully qualified name of WeatherForecastBlock, held as a public constant.
     */
    public static final String TYPE = "ru.yandex.se.viewport.blocks.WeatherForecastBlock";

    /**
     * Every field is read before the block is constructed, so if any helper throws
     * JsonMappingException the method exits before any object is built.
     */
    @Override
    public WeatherForecastBlock read(JsonNode root) throws JsonMappingException {
        // A missing key gives a null node here; what getEnum then returns is up to JsonNodeUtils.
        WeatherForecastBlock$Period periodOfDay = JsonNodeUtils.getEnum(WeatherForecastBlock$Period.class, root.get("periodOfDay"));
        WeatherConditionBlock$WeatherCondition condition = JsonNodeUtils.getEnum(WeatherConditionBlock$WeatherCondition.class, root.get("condition"));
        String conditionDescription = JsonNodeUtils.getStringField(root, "conditionDescription");
        // temperature is a primitive int, so unlike the enums and strings it can never be null;
        // what getInt yields for a missing key depends on JsonNodeUtils.
        int temperature = JsonNodeUtils.getInt(root, "temperature");
        TemperatureBlock$Unit unit = JsonNodeUtils.getEnum(TemperatureBlock$Unit.class, root.get("unit"));
        String periodDescription = JsonNodeUtils.getStringField(root, "periodDescription");
        // The nested image goes through its own mapper via JsonRegistry rather than being read
        // inline.
        ImageBlock img = JsonRegistry.readField(root, "img", ImageBlock.class);

        WeatherForecastBlock obj = new WeatherForecastBlock();
        obj.setPeriodOfDay(periodOfDay);
        obj.setCondition(condition);
        obj.setConditionDescription(conditionDescription);
        obj.setTemperature(temperature);
        obj.setUnit(unit);
        obj.setPeriodDescription(periodDescription);
        obj.setImg(img);
        // The block-level attributes are applied last, after all the weather-specific setters.
        BlockJsonMapper.readBlockAttributes(obj, root);

        return obj;
    }

    /**
     * Fills the node passed in rather than returning a new one, using the same key names that read
     * expects.
     */
    @Override
    public void write(WeatherForecastBlock obj, ObjectNode root) throws JsonMappingException {
        JsonNodeUtils.putEnum(root, "periodOfDay", obj.getPeriodOfDay());
        JsonNodeUtils.putEnum(root, "condition", obj.getCondition());
        JsonNodeUtils.putString(root, "conditionDescription", obj.getConditionDescription());
        // Written directly with ObjectNode.put because the int value can never be null.
        root.put("temperature", obj.getTemperature());
        JsonNodeUtils.putEnum(root, "unit", obj.getUnit());
        JsonNodeUtils.putString(root, "periodDescription", obj.getPeriodDescription());
        // The image is delegated to JsonRegistry, matching readField in read.
        JsonRegistry.writeField(root, "img", obj.getImg());
        BlockJsonMapper.writeBlockAttributes(root, obj);
    }
}
