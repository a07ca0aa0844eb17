/*
 * Holds a numeric rating as an immutable cell, with optional integer min and max, source text and
 * vote count. All five fields take part in equality and hashing. Emptiness looks only at the
 * value, treating null, zero and NaN as empty. Parsing text sets just the value.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.Cell;

public class RatingCell extends Cell {
    private final Double value;
    private final Integer min;
    private final Integer max;
    private final String source;
    private final Integer votes;

    /**
     * NaN rather than null marks the default as unset; isEmpty treats both as empty.
     */
    public RatingCell() {
        super();
        this.value = Double.NaN;
        this.min = null;
        this.max = null;
        this.source = null;
        this.votes = null;
    }

    public RatingCell(Double value, Integer min, Integer max, String source, Integer votes) {
        super();
        this.value = value;
        this.min = min;
        this.max = max;
        this.source = source;
        this.votes = votes;
    }

    public RatingCell(RatingCell cell) {
        super();
        this.value = cell.value;
        this.min = cell.min;
        this.max = cell.max;
        this.source = cell.source;
        this.votes = cell.votes;
    }

    public Double getValue() {
        return value;
    }

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    public String getSource() {
        return source;
    }

    public Integer getVotes() {
        return votes;
    }

    @Override
    public String toString() {
        return "RatingCell(value=" + getValue() + ", min=" + getMin() + ", max=" + getMax() + ", source=" + getSource()
                + ", votes=" + getVotes() + ")";
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof RatingCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RatingCell)) {
            return false;
        }
        RatingCell other = (RatingCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Double thisValue = getValue();
        Double otherValue = other.getValue();
        // Double.equals compares bit patterns, so NaN equals NaN here. 0.0 differs from -0.0, even
        // though isEmpty treats both zeros alike.
        if (thisValue == null ? otherValue != null : !thisValue.equals(otherValue)) {
            return false;
        }
        Integer thisMin = getMin();
        Integer otherMin = other.getMin();
        // Integer bounds and votes compare by value through equals, so two separately boxed 1000s
        // still match.
        if (thisMin == null ? otherMin != null : !thisMin.equals(otherMin)) {
            return false;
        }
        Integer thisMax = getMax();
        Integer otherMax = other.getMax();
        if (thisMax == null ? otherMax != null : !thisMax.equals(otherMax)) {
            return false;
        }
        String thisSource = getSource();
        String otherSource = other.getSource();
        if (thisSource == null ? otherSource != null : !thisSource.equals(otherSource)) {
            return false;
        }
        Integer thisVotes = getVotes();
        Integer otherVotes = other.getVotes();
        return thisVotes == null ? otherVotes == null : thisVotes.equals(otherVotes);
    }

    @Override
    public int hashCode() {
        int result = 1;
        Double thisValue = getValue();
        // With every field null, the result grows as 59, 3481, 205379, 12117361 and finally
        // 714924299, which still fits in an int.
        result = result * 59 + (thisValue == null ? 0 : thisValue.hashCode());
        Integer thisMin = getMin();
        result = result * 59 + (thisMin == null ? 0 : thisMin.hashCode());
        Integer thisMax = getMax();
        result = result * 59 + (thisMax == null ? 0 : thisMax.hashCode());
        String thisSource = getSource();
        result = result * 59 + (thisSource == null ? 0 : thisSource.hashCode());
        Integer thisVotes = getVotes();
        result = result * 59 + (thisVotes == null ? 0 : thisVotes.hashCode());
        return result;
    }

    @Override
    public boolean isEmpty() {
        // The null check must run first, since the later tests unbox the value and would throw on
        // null. -0.0 compares equal to 0 and is empty, while a negative rating such as -1.5 is
        // not. Min, max, source and votes never make a cell non-empty.
        return value == null || value.doubleValue() == 0 || value == 0 || Double.isNaN(value);
    }

    /**
     * Only the value is set; min, max, source and votes stay null. A null argument makes
     * Double.parseDouble throw NullPointerException, which passes through unwrapped, and "NaN"
     * yields an empty cell.
     */
    public static RatingCell fromString(String val) {
        try {
            return RatingCell.builder()
                    .value(Double.parseDouble(val))
                    .build();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static RatingCell$RatingCellBuilder builder() {
        return new RatingCell$RatingCellBuilder();
    }
}
