/*
 * Builds a FileSizeBlock from a numeric size and a unit string. The value is a primitive double,
 * so an unset value reaches the block as 0.0, whereas an unset unit is null.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.FileSizeBlock;

public class FileSizeBlockBuilder {
    private double value;
    private String unit;

    private FileSizeBlockBuilder() {
    }

    public static FileSizeBlockBuilder aFileSizeBlock() {
        return new FileSizeBlockBuilder();
    }

    public FileSizeBlockBuilder withValue(double value) {
        this.value = value;
        return this;
    }

    public FileSizeBlockBuilder withUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public FileSizeBlock build() {
        FileSizeBlock fileSizeBlock = new FileSizeBlock();
        fileSizeBlock.setValue(value);
        fileSizeBlock.setUnit(unit);
        return fileSizeBlock;
    }
}
