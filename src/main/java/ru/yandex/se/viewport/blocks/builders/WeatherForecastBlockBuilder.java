/*
 * Builds a WeatherForecastBlock from seven values: two descriptions, an image, a period of day, a
 * condition, a temperature and its unit. The static aWeatherForecastBlock() is the only way to get
 * a builder, because the constructor is private. Each with-method stores one value and returns the
 * builder, and build() hands all of them to the new block.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.WeatherConditionBlock$WeatherCondition;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock$Unit;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock$Period;

public class WeatherForecastBlockBuilder {
    private String conditionDescription;

    private String periodDescription;

    /**
     * Holds the reference passed to withImg. The same ImageBlock object is then given to every
     * block this builder builds.
     */
    private ImageBlock imgBlock;

    private WeatherForecastBlock$Period periodOfDay;

    private WeatherConditionBlock$WeatherCondition condition;

    /**
     * An int that defaults to 0, so an unset temperature reaches the block as 0, the same as a
     * real reading of 0. The unit is stored separately and stays null unless withUnit is called.
     */
    private int temperature;

    private TemperatureBlock$Unit unit;

    private WeatherForecastBlockBuilder() {
    }

    public static WeatherForecastBlockBuilder aWeatherForecastBlock() {
        return new WeatherForecastBlockBuilder();
    }

    public WeatherForecastBlockBuilder withConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
        return this;
    }

    public WeatherForecastBlockBuilder withPeriodDescription(String periodDescription) {
        this.periodDescription = periodDescription;
        return this;
    }

    public WeatherForecastBlockBuilder withImg(ImageBlock imgBlock) {
        this.imgBlock = imgBlock;
        return this;
    }

    public WeatherForecastBlockBuilder withPeriodOfDay(WeatherForecastBlock$Period periodOfDay) {
        this.periodOfDay = periodOfDay;
        return this;
    }

    public WeatherForecastBlockBuilder withCondition(WeatherConditionBlock$WeatherCondition condition) {
        this.condition = condition;
        return this;
    }

    public WeatherForecastBlockBuilder withTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public WeatherForecastBlockBuilder withUnit(TemperatureBlock$Unit unit) {
        this.unit = unit;
        return this;
    }

    /**
     * Each call creates a fresh block and sets all seven fields on it. Unset object fields are
     * passed as null, and an unset temperature is passed as 0.
     */
    public WeatherForecastBlock build() {
        WeatherForecastBlock weatherForecastBlock = new WeatherForecastBlock();
        weatherForecastBlock.setConditionDescription(conditionDescription);
        weatherForecastBlock.setPeriodDescription(periodDescription);
        weatherForecastBlock.setImg(imgBlock);
        weatherForecastBlock.setPeriodOfDay(periodOfDay);
        weatherForecastBlock.setCondition(condition);
        weatherForecastBlock.setTemperature(temperature);
        weatherForecastBlock.setUnit(unit);
        return weatherForecastBlock;
    }
}
