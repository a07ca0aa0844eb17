/*
 * Block pairing an integer temperature with its unit; until they are set, the temperature is 0 and
 * the unit is null.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

public class TemperatureBlock extends Block {

    private int temperature;
    private TemperatureBlock$Unit unit;

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public TemperatureBlock$Unit getUnit() {
        return unit;
    }

    public void setUnit(TemperatureBlock$Unit unit) {
        this.unit = unit;
    }
}
