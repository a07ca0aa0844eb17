/*
 * Holds a number with an arbitrary unit object and optional min and max bounds as an immutable
 * cell. Factories build it from text as a Long, from a double as a Double, or from a boolean as
 * the Integer 1 or -1, always with no unit or bounds. Equality and hashing rely on the boxed
 * numbers' own equals. A cell is empty when its value is zero or absent and both bounds are
 * absent.
 */
package ru.yandex.viewport.cells;

import java.math.BigDecimal;

import ru.yandex.viewport.Cell;

public class QuantityCell<U> extends Cell {
    private final Number value;
    private final U unit;
    private final Number min;
    private final Number max;

    public QuantityCell() {
        super();
        this.value = null;
        this.unit = null;
        this.min = null;
        this.max = null;
    }

    public QuantityCell(Number value, U unit, Number min, Number max) {
        super();
        this.value = value;
        this.unit = unit;
        this.min = min;
        this.max = max;
    }

    public QuantityCell(Number value, U unit) {
        super();
        this.value = value;
        this.unit = unit;
        this.min = null;
        this.max = null;
    }

    public QuantityCell(QuantityCell<U> cell) {
        super();
        this.value = cell.value;
        this.unit = cell.unit;
        this.min = cell.min;
        this.max = cell.max;
    }

    public Number getValue() {
        return value;
    }

    public U getUnit() {
        return unit;
    }

    public Number getMin() {
        return min;
    }

    public Number getMax() {
        return max;
    }

    @Override
    public String toString() {
        return "QuantityCell(value=" + getValue() + ", unit=" + getUnit() + ", min=" + getMin() + ", max=" + getMax()
                + ")";
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof QuantityCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QuantityCell)) {
            return false;
        }
        QuantityCell<?> other = (QuantityCell<?>) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Number thisValue = getValue();
        Number otherValue = other.getValue();
        // Number.equals is type-specific. A Long 1 from fromString differs from the Double 1.0
        // from fromNumber, and an Integer from fromBoolean differs from both.
        if (thisValue == null ? otherValue != null : !thisValue.equals(otherValue)) {
            return false;
        }
        U thisUnit = getUnit();
        // The unit is compared through Object.equals because the other cell's type argument is
        // unknown here, so units of different classes match only if their equals allows it.
        Object otherUnit = other.getUnit();
        if (thisUnit == null ? otherUnit != null : !thisUnit.equals(otherUnit)) {
            return false;
        }
        Number thisMin = getMin();
        Number otherMin = other.getMin();
        if (thisMin == null ? otherMin != null : !thisMin.equals(otherMin)) {
            return false;
        }
        Number thisMax = getMax();
        Number otherMax = other.getMax();
        return thisMax == null ? otherMax == null : thisMax.equals(otherMax);
    }

    @Override
    public int hashCode() {
        int result = 1;
        Number thisValue = getValue();
        // With all four fields null, the result is 59, then 3481, 205379 and 12117361.
        result = result * 59 + (thisValue == null ? 0 : thisValue.hashCode());
        U thisUnit = getUnit();
        result = result * 59 + (thisUnit == null ? 0 : thisUnit.hashCode());
        Number thisMin = getMin();
        result = result * 59 + (thisMin == null ? 0 : thisMin.hashCode());
        Number thisMax = getMax();
        result = result * 59 + (thisMax == null ? 0 : thisMax.hashCode());
        return result;
    }

    @Override
    public boolean isEmpty() {
        // The NaN and infinity guards are needed because BigDecimal cannot parse those strings and
        // would throw NumberFormatException, so such values count as non-empty. Going through
        // BigDecimal makes 0, 0L, 0.0 and -0.0 all equal to zero, since compareTo ignores scale
        // and BigDecimal has no negative zero. Example: value -0.0 with null bounds is empty,
        // while value 0 with min 1 is not.
        return (value == null
                || (!Double.isNaN(value.doubleValue()) && !Double.isInfinite(value.doubleValue())
                        && new BigDecimal(value.toString()).compareTo(BigDecimal.ZERO) == 0))
                && max == null
                && min == null;
    }

    /**
     * Only plain integers fit Long.parseLong, so "1.5" or a number beyond the long range raises
     * IllegalArgumentException wrapping the NumberFormatException. Null raises it as well, because
     * Long.parseLong rejects null with that same exception.
     */
    public static QuantityCell<?> fromString(String val) {
        try {
            return QuantityCell.builder()
                    .value(Long.parseLong(val))
                    .build();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The double is boxed as a Double, so the result never equals a cell parsed from the same
     * digits by fromString.
     */
    public static <U> QuantityCell<U> fromNumber(double val) {
        return QuantityCell.<U>builder()
                .value(val)
                .build();
    }

    /**
     * false maps to -1 rather than 0, so both results are non-empty cells holding an Integer.
     */
    public static <U> QuantityCell<U> fromBoolean(boolean val) {
        return QuantityCell.<U>builder()
                .value(val ? 1 : -1)
                .build();
    }

    public static <U> QuantityCell$QuantityCellBuilder<U> builder() {
        return new QuantityCell$QuantityCellBuilder<>();
    }
}
