/*
 * A cell holding one string. Equality compares the text and the parent's state. A null text and an
 * empty string both count as empty, yet the two cells are not equal.
 */
package ru.yandex.viewport.cells;

import lombok.ToString;
import ru.yandex.viewport.Cell;

/**
 * A cell holding a plain text.
 */
@ToString
public class TextCell extends Cell {
    private final String text;

    public TextCell(String text) {
        this.text = text;
    }

    /**
     * Leaves text null, so a cell built this way is empty.
     */
    public TextCell() {
        this.text = null;
    }

    public String getText() {
        return text;
    }

    /**
     * Empty when there is no text or the text is "".
     */
    @Override
    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }

    public static TextCell fromString(String in) {
        return new TextCell(in);
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof TextCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextCell) || !((TextCell) o).canEqual(this) || !super.equals(o)) {
            return false;
        }
        String otherText = ((TextCell) o).text;
        return text == null ? otherText == null : text.equals(otherText);
    }

    @Override
    public int hashCode() {
        // Combines the parent's hash with the text's hash using 59; with a null text the result is
        // super.hashCode() * 59.
        return super.hashCode() * 59 + (text == null ? 0 : text.hashCode());
    }
}
