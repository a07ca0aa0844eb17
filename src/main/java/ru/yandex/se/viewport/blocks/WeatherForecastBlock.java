/*
 * Block holding one weather forecast entry: a period, a condition enum with its text, an integer
 * temperature with its unit, a period text and a nested image. WeatherForecastBlockMapper fills it
 * through the setters in read and serialises it through the getters in write. It uses a JSON key
 * named after each field.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * The class and all of its accessors are final, so these getters and setters cannot be overridden.
 */
public final class WeatherForecastBlock extends Block {

    private WeatherForecastBlock$Period periodOfDay;
    private WeatherConditionBlock$WeatherCondition condition;
    /**
     * Free text kept beside the condition enum.
     */
    private String conditionDescription;
    /**
     * A primitive int, so it reads 0 rather than null when it has never been set.
     */
    private int temperature;
    private TemperatureBlock$Unit unit;
    /**
     * A free string kept apart from the periodOfDay enum.
     */
    private String periodDescription;

    /**
     * A nested image block, which WeatherForecastBlockMapper reads and writes through
     * JsonRegistry.
     */
    private ImageBlock img;

    public final WeatherForecastBlock$Period getPeriodOfDay() {
        return periodOfDay;
    }

    public final void setPeriodOfDay(WeatherForecastBlock$Period periodOfDay) {
        this.periodOfDay = periodOfDay;
    }

    public final WeatherConditionBlock$WeatherCondition getCondition() {
        return condition;
    }

    public final void setCondition(WeatherConditionBlock$WeatherCondition condition) {
        this.condition = condition;
    }

    public final int getTemperature() {
        return temperature;
    }

    public final void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public final TemperatureBlock$Unit getUnit() {
        return unit;
    }

    public final void setUnit(TemperatureBlock$Unit unit) {
        this.unit = unit;
    }

    public final String getPeriodDescription() {
        return periodDescription;
    }

    public final void setPeriodDescription(String periodDescription) {
        this.periodDescription = periodDescription;
    }

    public final String getConditionDescription() {
        return conditionDescription;
    }

    public final void setConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }

    public final ImageBlock getImg() {
        return img;
    }

    public final void setImg(ImageBlock img) {
        this.img = img;
    }
}
