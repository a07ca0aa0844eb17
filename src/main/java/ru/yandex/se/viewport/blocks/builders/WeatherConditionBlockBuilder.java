/*
 * Builds a WeatherConditionBlock from a condition constant and a free-text description. Each
 * with-method returns this builder for chaining, and build() copies both fields into a new block.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.WeatherConditionBlock$WeatherCondition;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock;

public class WeatherConditionBlockBuilder {
    private WeatherConditionBlock$WeatherCondition condition;

    private String description;

    private WeatherConditionBlockBuilder() {
    }

    public static WeatherConditionBlockBuilder aWeatherConditionBlock() {
        return new WeatherConditionBlockBuilder();
    }

    public WeatherConditionBlockBuilder withCondition(WeatherConditionBlock$WeatherCondition condition) {
        this.condition = condition;
        return this;
    }

    public WeatherConditionBlockBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Fields that were never set are passed on as null. A new block is created on every call, so
     * later with-calls do not change blocks that were already built.
     */
    public WeatherConditionBlock build() {
        WeatherConditionBlock weatherConditionBlock = new WeatherConditionBlock();
        weatherConditionBlock.setCondition(condition);
        weatherConditionBlock.setDescription(description);
        return weatherConditionBlock;
    }
}
