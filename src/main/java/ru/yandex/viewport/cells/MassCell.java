/*
 * Holds a mass as a whole-number long value with a unit, as a Cell. fromString reads the value as
 * grams, while the builder and the full constructor accept any unit, including null from an unset
 * builder. The Unit enum converts whole amounts between grams and kilograms, and each constant
 * overrides the base methods that otherwise throw. Equality and hashing cover value and unit,
 * while emptiness looks only at the value.
 */
package ru.yandex.viewport.cells;

import lombok.ToString;
import ru.yandex.viewport.Cell;

@ToString
public class MassCell extends Cell {
    private final long value;
    private final Unit unit;

    public MassCell(long value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof MassCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MassCell)) {
            return false;
        }
        MassCell other = (MassCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getValue() != other.getValue()) {
            return false;
        }
        Unit unit = getUnit();
        Unit otherUnit = other.getUnit();
        return unit == null ? otherUnit == null : unit.equals(otherUnit);
    }

    @Override
    public int hashCode() {
        int result = 1;
        long value = getValue();
        // Folds the 64-bit value into 32 bits. For value 5 and a null unit the result is (1 * 59 +
        // 5) * 59 + 0 = 3776.
        result = result * 59 + (int) (value ^ (value >>> 32));
        Unit unit = getUnit();
        result = result * 59 + (unit == null ? 0 : unit.hashCode());
        return result;
    }

    public long getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    @Override
    public boolean isEmpty() {
        // The unit is ignored, so 0 kilograms and 0 grams are both empty.
        return value == 0;
    }

    public MassCell() {
        this.value = 0;
        this.unit = Unit.GRAMS;
    }

    public MassCell(MassCell that) {
        value = that.value;
        unit = that.unit;
    }

    /**
     * Разбирает строку с массой в граммах
     */
    public static MassCell fromString(String s) {
        try {
            // Long.parseLong accepts only an optional sign and digits, so "1.5", " 10" and null
            // all raise NumberFormatException, which is rethrown as IllegalArgumentException.
            long value = Long.parseLong(s);
            Unit unit = Unit.GRAMS;
            return MassCell.builder().value(value).unit(unit).build();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static MassCellBuilder builder() {
        return new MassCellBuilder();
    }

    @ToString
    public static class MassCellBuilder {
        private long value;
        private Unit unit;

        MassCellBuilder() {
        }

        public MassCellBuilder unit(Unit unit) {
            this.unit = unit;
            return this;
        }

        public MassCellBuilder value(long value) {
            this.value = value;
            return this;
        }

        public MassCell build() {
            return new MassCell(value, unit);
        }
    }

    public enum Unit {
        GRAMS {
            @Override
            public final long toGrams(long grams) {
                return grams;
            }

            @Override
            public final long toKilograms(long grams) {
                // Integer division truncates toward zero: 2500 grams gives 2 kilograms, and 999
                // gives 0.
                return grams / 1000;
            }

            @Override
            public final long convert(long amount, Unit unit) {
                // Returns the amount given in the unit argument, expressed in grams:
                // GRAMS.convert(2, KILOGRAMS) calls KILOGRAMS.toGrams(2) and returns 2000.
                return unit.toGrams(amount);
            }
        },
        KILOGRAMS {
            @Override
            public final long toGrams(long kilograms) {
                // The multiplication is unchecked, so a product beyond the long range wraps
                // around.
                return kilograms * 1000;
            }

            @Override
            public final long toKilograms(long kilograms) {
                return kilograms;
            }

            @Override
            public final long convert(long amount, Unit unit) {
                // KILOGRAMS.convert(2500, GRAMS) calls GRAMS.toKilograms(2500) and returns 2,
                // dropping the remainder.
                return unit.toKilograms(amount);
            }
        };

        /**
         * Переводит значение, заданное в единицах unit, в данную единицу
         */
        public long convert(long amount, Unit unit) {
            throw new AbstractMethodError();
        }

        public long toGrams(long amount) {
            throw new AbstractMethodError();
        }

        public long toKilograms(long amount) {
            throw new AbstractMethodError();
        }
    }
}
