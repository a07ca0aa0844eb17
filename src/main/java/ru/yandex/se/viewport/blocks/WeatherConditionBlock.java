/*
 * Block pairing a free-text description with one of the fixed weather condition values. Both
 * fields start null and change only through their setters, so readers must allow for either being
 * unset.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * The weather condition and its description.
 */
public class WeatherConditionBlock extends Block {
    private String description;
    private WeatherConditionBlock$WeatherCondition condition;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WeatherConditionBlock$WeatherCondition getCondition() {
        return condition;
    }

    public void setCondition(WeatherConditionBlock$WeatherCondition condition) {
        this.condition = condition;
    }
}
