/*
 * Cell holding a whole-number duration with a unit; it is empty when the value is zero, and the
 * one-argument constructor and fromString assume seconds. The nested Unit enum converts between
 * microseconds, milliseconds and seconds with long arithmetic.
 */
package ru.yandex.viewport.cells;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import ru.yandex.viewport.Cell;

@SuppressWarnings("squid:S1206")
@Data
public class DurationCell extends Cell {

    private final long value;

    private final Unit unit;

    public DurationCell(long value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * Zero with no unit, so the cell reports empty.
     */
    public DurationCell() {
        this.value = 0;
        this.unit = null;
    }

    /**
     * The single-argument form fixes the unit to SECONDS.
     */
    public DurationCell(long value) {
        this.value = value;
        this.unit = Unit.SECONDS;
    }

    /**
     * Any cell with value 0 is empty, whatever its unit.
     */
    @Override
    public boolean isEmpty() {
        return value == 0;
    }

    public DurationCell(DurationCell old) {
        this.value = old.value;
        this.unit = old.unit;
    }

    /**
     * Only a base-10 long is accepted: "90" gives 90 seconds, while "1.5" or text beyond the long
     * range becomes IllegalArgumentException.
     */
    public static DurationCell fromString(String in) {
        try {
            return builder().value(Long.parseLong(in, 10)).unit(Unit.SECONDS).build();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static DurationCellBuilder builder() {
        return new DurationCellBuilder();
    }

    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class DurationCellBuilder {
        private long value;
        private Unit unit;

        DurationCellBuilder() {
        }

        public DurationCell build() {
            return new DurationCell(value, unit);
        }
    }

    public enum Unit
    {
        /**
         * Microseconds, equivalent to one thousandth of a millisecond.
         */
        MICROSECONDS {
            // convert reads its value in unit u and returns it in this unit:
            // MICROSECONDS.convert(3, SECONDS) gives 3000000.
            public long convert(long micro, Unit u) {
                return u.toMicros(micro);
            }
            public long toMicros(long d) {
                return d;
            }
            // Downward conversions divide and drop the remainder: 2500 microseconds give 2
            // milliseconds.
            public long toMillis(long d) {
                return d / (1000L);
            }
            public long toSeconds(long d) {
                return d / (1000L * 1000L);
            }
        },
        /**
         * Milliseconds, equivalent to one thousandth of a second.
         */
        MILLISECONDS {
            // MILLISECONDS.toMicros multiplies by 1000, so 7 ms gives 7000 microseconds.
            public long convert(long milli, Unit u) {
                return u.toMillis(milli);
            }
            public long toMicros(long d) {
                return d * 1000L;
            }
            public long toMillis(long d) {
                return d;
            }
            public long toSeconds(long d) {
                return d / 1000L;
            }
        },
        /**
         * Seconds
         */
        SECONDS {
            // SECONDS.convert(2500, MILLISECONDS) gives 2, the half second being lost.
            public long convert(long sec, Unit u) {
                return u.toSeconds(sec);
            }
            public long toMicros(long d) {
                return d * 1000L * 1000L;
            }
            public long toMillis(long d) {
                return d * 1000L;
            }
            public long toSeconds(long d) {
                return d;
            }
        };

        /**
         * Every constant overrides all four; these base bodies only throw AbstractMethodError.
         */
        public long convert(long d, Unit u) { throw new AbstractMethodError(); }
        public long toMicros(long d) { throw new AbstractMethodError(); }
        public long toMillis(long d) { throw new AbstractMethodError(); }
        public long toSeconds(long d) { throw new AbstractMethodError(); }
    }
}
