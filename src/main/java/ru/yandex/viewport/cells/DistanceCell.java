/*
 * Cell holding a distance as a double and a unit; it is empty when the value is zero or NaN, and
 * fromString reads plain numbers as meters. The nested Unit enum converts between meters and
 * kilometers.
 */
package ru.yandex.viewport.cells;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import ru.yandex.viewport.Cell;

@SuppressWarnings("squid:S1206")
@Data
public class DistanceCell extends Cell {

    private final double value;

    private final Unit unit;

    public DistanceCell(double value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * NaN with no unit, so this cell reports empty.
     */
    public DistanceCell() {
        this.value = Double.NaN;
        this.unit = null;
    }

    public DistanceCell(DistanceCell other) {
        this.value = other.value;
        this.unit = other.unit;
    }

    /**
     * Zero counts as empty too, so a real distance of 0 is treated the same as no value.
     */
    @Override
    public boolean isEmpty() {
        return value == 0 || Double.isNaN(value);
    }

    /**
     * Example: "2.5" gives 2.5 meters; unparsable text becomes an IllegalArgumentException
     * wrapping the NumberFormatException.
     */
    public static DistanceCell fromString(String in) {
        try {
            return builder().value(Double.parseDouble(in)).unit(Unit.METERS).build();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static DistanceCellBuilder builder() {
        return new DistanceCellBuilder();
    }

    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class DistanceCellBuilder {
        private double value;
        private Unit unit;

        DistanceCellBuilder() {
        }

        public DistanceCell build() {
            return new DistanceCell(value, unit);
        }
    }

    public enum Unit
    {
        /**
         * Meters
         */
        METERS {
            // convert reads its value in the given unit and returns it in this unit:
            // METERS.convert(2, KILOMETERS) gives 2000.
            public double convert(double meters, Unit unit) {
                return unit.toMeters(meters);
            }
            public double toMeters(double d) {
                return d;
            }
            public double toKilometers(double d) {
                return d / (1000.0);
            }
        },
        /**
         * Kilometers, equivalent to 1000 meters
         */
        KILOMETERS {
            // KILOMETERS.convert(2500, METERS) calls METERS.toKilometers and gives 2.5.
            public double convert(double km, Unit unit) {
                return unit.toKilometers(km);
            }
            public double toMeters(double d) {
                return d * 1000.0;
            }
            public double toKilometers(double d) {
                return d;
            }
        };

        /**
         * Every constant overrides these three; the base bodies only throw AbstractMethodError.
         */
        public double convert(double d, Unit u) { throw new AbstractMethodError(); }
        public double toMeters(double d) { throw new AbstractMethodError(); }
        public double toKilometers(double d) { throw new AbstractMethodError(); }
    }
}
