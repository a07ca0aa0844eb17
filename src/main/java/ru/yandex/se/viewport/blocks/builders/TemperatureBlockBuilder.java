/*
 * Builds a TemperatureBlock from an integer temperature and a TemperatureBlock$Unit. The
 * temperature is a primitive int, so an unset one becomes 0, while an unset unit stays null;
 * withTemperature(-5) alone builds -5 with no unit.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock$Unit;

public class TemperatureBlockBuilder {

    private int temperature;
    private TemperatureBlock$Unit unit;

    private TemperatureBlockBuilder() {
    }

    public static TemperatureBlockBuilder aTemperatureBlock() {
        return new TemperatureBlockBuilder();
    }

    public TemperatureBlockBuilder withTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public TemperatureBlockBuilder withUnit(TemperatureBlock$Unit unit) {
        this.unit = unit;
        return this;
    }

    public TemperatureBlock build() {
        TemperatureBlock temperatureBlock = new TemperatureBlock();
        temperatureBlock.setTemperature(temperature);
        temperatureBlock.setUnit(unit);
        return temperatureBlock;
    }
}
