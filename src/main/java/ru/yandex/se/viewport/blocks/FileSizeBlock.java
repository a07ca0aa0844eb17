/*
 * Mutable pair of a double size and its unit as text, for example 1.5 with unit MB; value starts
 * at 0.0 and unit at null.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * A file size in the given unit.
 */
public class FileSizeBlock extends Block {
    private double value;
    private String unit;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
