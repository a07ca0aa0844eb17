/*
 * Collects from and to strings through chained setters and passes them to the two-argument
 * RangeCell constructor in build. Ends left unset stay null, and each build call makes a new cell
 * from the current values.
 */
package ru.yandex.viewport.cells;

public class RangeCell$RangeCellBuilder {
    private String from;
    private String to;

    /**
     * Package-private, so RangeCell.builder() is the way in from outside the package.
     */
    RangeCell$RangeCellBuilder() {
    }

    @java.lang.SuppressWarnings("all")
    public RangeCell$RangeCellBuilder from(final String from) {
        this.from = from;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public RangeCell$RangeCellBuilder to(final String to) {
        this.to = to;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public RangeCell build() {
        return new RangeCell(this.from, this.to);
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public String toString() {
        return "RangeCell.RangeCellBuilder(from=" + this.from + ", to=" + this.to + ")";
    }
}
