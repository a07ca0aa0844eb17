/*
 * Holds an immutable pair of textual ends, compared and hashed on both. A cell is empty only when
 * both ends are null. Parsing text fills just the lower end.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.Cell;

public class RangeCell extends Cell {
    private final String from;
    private final String to;

    /**
     * Both ends are null, so the default cell is empty.
     */
    public RangeCell() {
        super();
        this.from = null;
        this.to = null;
    }

    public RangeCell(String from, String to) {
        super();
        this.from = from;
        this.to = to;
    }

    public RangeCell(RangeCell cell) {
        super();
        this.from = cell.from;
        this.to = cell.to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "RangeCell(from=" + getFrom() + ", to=" + getTo() + ")";
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof RangeCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RangeCell)) {
            return false;
        }
        RangeCell other = (RangeCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisFrom = getFrom();
        String otherFrom = other.getFrom();
        if (thisFrom == null ? otherFrom != null : !thisFrom.equals(otherFrom)) {
            return false;
        }
        String thisTo = getTo();
        String otherTo = other.getTo();
        return thisTo == null ? otherTo == null : thisTo.equals(otherTo);
    }

    @Override
    public int hashCode() {
        int result = 1;
        String thisFrom = getFrom();
        result = result * 59 + (thisFrom == null ? 0 : thisFrom.hashCode());
        String thisTo = getTo();
        // Example with from "a" and a null to: "a".hashCode() is 97, so 1*59+97 = 156, then
        // 156*59+0 = 9204.
        result = result * 59 + (thisTo == null ? 0 : thisTo.hashCode());
        return result;
    }

    @Override
    public boolean isEmpty() {
        // Only null counts as missing. So from "" with a null to is not empty, and neither is a
        // one-sided range such as from "5".
        return from == null && to == null;
    }

    /**
     * The text goes into from unchanged and to stays null. A null argument gives an empty cell.
     */
    public static RangeCell fromString(String val) {
        return RangeCell.builder()
                .from(val)
                .build();
    }

    public static RangeCell$RangeCellBuilder builder() {
        return new RangeCell$RangeCellBuilder();
    }
}
