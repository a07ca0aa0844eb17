/*
 * Collects an amount and a currency unit through chained setters and hands both to the
 * two-argument MoneyCell constructor in build. Nothing is defaulted, so fields left unset reach
 * the cell as null.
 */
package ru.yandex.viewport.cells;

public class MoneyCell$MoneyCellBuilder {
    private Double value;
    private MoneyCell$Unit unit;

    /**
     * Package-private, so code outside this package gets a builder through MoneyCell.builder().
     * Each build call makes a new cell from the values set so far.
     */
    MoneyCell$MoneyCellBuilder() {
    }

    @java.lang.SuppressWarnings("all")
    public MoneyCell$MoneyCellBuilder unit(final MoneyCell$Unit unit) {
        this.unit = unit;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public MoneyCell$MoneyCellBuilder value(final Double value) {
        this.value = value;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public MoneyCell build() {
        return new MoneyCell(this.value, this.unit);
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public String toString() {
        return "MoneyCell.MoneyCellBuilder(value=" + this.value + ", unit=" + this.unit + ")";
    }
}
