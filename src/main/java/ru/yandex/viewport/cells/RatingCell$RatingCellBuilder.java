/*
 * Collects a rating value, min and max, a source string and a vote count through chained setters.
 * build passes them to the five-argument RatingCell constructor in the order value, min, max,
 * source, votes. Nothing is defaulted: builder().build() yields a null value, which isEmpty treats
 * as empty, just like the NaN set by the no-argument constructor.
 */
package ru.yandex.viewport.cells;

public class RatingCell$RatingCellBuilder {
    private Double value;
    private Integer min;
    private Integer max;
    private String source;
    private Integer votes;

    /**
     * Package-private, so RatingCell.builder() is the entry point from outside the package.
     */
    RatingCell$RatingCellBuilder() {
    }

    @java.lang.SuppressWarnings("all")
    public RatingCell$RatingCellBuilder max(final Integer max) {
        this.max = max;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public RatingCell$RatingCellBuilder min(final Integer min) {
        this.min = min;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public RatingCell$RatingCellBuilder source(final String source) {
        this.source = source;
        return this;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public String toString() {
        return "RatingCell.RatingCellBuilder(value=" + this.value + ", min=" + this.min + ", max=" + this.max + ", source=" + this.source + ", votes=" + this.votes + ")";
    }

    @java.lang.SuppressWarnings("all")
    public RatingCell$RatingCellBuilder value(final Double value) {
        this.value = value;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public RatingCell$RatingCellBuilder votes(final Integer votes) {
        this.votes = votes;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public RatingCell build() {
        return new RatingCell(this.value, this.min, this.max, this.source, this.votes);
    }
}
