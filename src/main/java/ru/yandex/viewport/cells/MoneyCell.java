/*
 * Holds an amount with a currency unit as an immutable cell, built directly, through the builder,
 * or by parsing text, which always assigns RUB. Equality and hashing cover both fields. A cell
 * counts as empty when the amount is missing or NaN, or when the unit is missing.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.Cell;

public class MoneyCell extends Cell {
    private final Double value;
    private final MoneyCell$Unit unit;

    /**
     * The default is NaN in RUB, which isEmpty reports as empty. builder().build() instead leaves
     * both fields null.
     */
    public MoneyCell() {
        super();
        this.value = Double.NaN;
        this.unit = MoneyCell$Unit.RUB;
    }

    public MoneyCell(Double value, MoneyCell$Unit unit) {
        super();
        this.value = value;
        this.unit = unit;
    }

    public MoneyCell(MoneyCell cell) {
        super();
        this.value = cell.value;
        this.unit = cell.unit;
    }

    public Double getValue() {
        return value;
    }

    public MoneyCell$Unit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return "MoneyCell(value=" + getValue() + ", unit=" + getUnit() + ")";
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof MoneyCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MoneyCell)) {
            return false;
        }
        MoneyCell other = (MoneyCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Double thisValue = getValue();
        Double otherValue = other.getValue();
        // Double.equals compares bit patterns, so two NaN amounts are equal, while 0.0 and -0.0
        // are not.
        if (thisValue == null ? otherValue != null : !thisValue.equals(otherValue)) {
            return false;
        }
        MoneyCell$Unit thisUnit = getUnit();
        MoneyCell$Unit otherUnit = other.getUnit();
        return thisUnit == null ? otherUnit == null : thisUnit.equals(otherUnit);
    }

    @Override
    public int hashCode() {
        int result = 1;
        Double thisValue = getValue();
        // With both fields null, the result is 1*59+0 = 59, then 59*59+0 = 3481.
        result = result * 59 + (thisValue == null ? 0 : thisValue.hashCode());
        MoneyCell$Unit thisUnit = getUnit();
        result = result * 59 + (thisUnit == null ? 0 : thisUnit.hashCode());
        return result;
    }

    /**
     * Only NumberFormatException is rewrapped as IllegalArgumentException. A null argument makes
     * Double.parseDouble throw NullPointerException, which passes through unwrapped. "NaN" parses
     * into a cell that isEmpty treats as empty.
     */
    public static MoneyCell fromString(String val) {
        try {
            return MoneyCell.builder()
                    .value(Double.parseDouble(val))
                    .unit(MoneyCell$Unit.RUB)
                    .build();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public boolean isEmpty() {
        return value == null || Double.isNaN(value) || unit == null;
    }

    public static MoneyCell$MoneyCellBuilder builder() {
        return new MoneyCell$MoneyCellBuilder();
    }
}
