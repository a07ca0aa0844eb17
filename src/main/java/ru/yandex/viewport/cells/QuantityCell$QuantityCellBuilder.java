/*
 * Accumulates value, unit, min and max and passes all four to the four-argument QuantityCell
 * constructor in build. The unit type parameter U is kept, so the built cell is typed the same
 * way. Each setter overwrites one field and returns this for chaining. Anything not set reaches
 * the cell as null; for min and max, null is what isEmpty requires before it will call a cell
 * empty.
 */
package ru.yandex.viewport.cells;

public class QuantityCell$QuantityCellBuilder<U> {
    private Number value;
    private U unit;
    private Number min;
    private Number max;

    /**
     * Package-private, so QuantityCell.builder() is the way in from outside the package.
     */
    QuantityCell$QuantityCellBuilder() {
    }

    @java.lang.SuppressWarnings("all")
    public QuantityCell$QuantityCellBuilder<U> max(final Number max) {
        this.max = max;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public QuantityCell$QuantityCellBuilder<U> min(final Number min) {
        this.min = min;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public QuantityCell<U> build() {
        return new QuantityCell<U>(this.value, this.unit, this.min, this.max);
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public String toString() {
        return "QuantityCell.QuantityCellBuilder(value=" + this.value + ", unit=" + this.unit + ", min=" + this.min + ", max=" + this.max + ")";
    }

    @java.lang.SuppressWarnings("all")
    public QuantityCell$QuantityCellBuilder<U> unit(final U unit) {
        this.unit = unit;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public QuantityCell$QuantityCellBuilder<U> value(final Number value) {
        this.value = value;
        return this;
    }
}
