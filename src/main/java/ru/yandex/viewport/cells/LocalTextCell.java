/*
 * Holds localizable text as a Cell: a tankerId key, a list of arguments and a text string. Cells
 * come from the constructors, the builder, or fromString, which uses one string as both key and
 * text. Equals and hashCode cover all three fields and compare the argument lists element by
 * element through List.equals. A cell counts as empty when either the key or the text is missing.
 */
package ru.yandex.viewport.cells;

import java.util.Collections;
import java.util.List;

import lombok.ToString;
import ru.yandex.viewport.Cell;

@ToString
public class LocalTextCell extends Cell {
    private final String tankerId;
    private final List<?> args;
    private final String text;

    public LocalTextCell(String tankerId, List<?> args, String text) {
        this.tankerId = tankerId;
        this.args = args;
        this.text = text;
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof LocalTextCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LocalTextCell)) {
            return false;
        }
        LocalTextCell other = (LocalTextCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String tankerId = getTankerId();
        String otherTankerId = other.getTankerId();
        if (tankerId == null ? otherTankerId != null : !tankerId.equals(otherTankerId)) {
            return false;
        }
        List<?> args = getArgs();
        List<?> otherArgs = other.getArgs();
        // List.equals checks size and order, so the same arguments in a different order make the
        // cells unequal.
        if (args == null ? otherArgs != null : !args.equals(otherArgs)) {
            return false;
        }
        String text = getText();
        String otherText = other.getText();
        return text == null ? otherText == null : text.equals(otherText);
    }

    @Override
    public int hashCode() {
        int result = 1;
        String tankerId = getTankerId();
        result = result * 59 + (tankerId == null ? 0 : tankerId.hashCode());
        List<?> args = getArgs();
        result = result * 59 + (args == null ? 0 : args.hashCode());
        String text = getText();
        result = result * 59 + (text == null ? 0 : text.hashCode());
        return result;
    }

    public String getTankerId() {
        return tankerId;
    }

    public List<?> getArgs() {
        return args;
    }

    public String getText() {
        return text;
    }

    public LocalTextCell() {
        tankerId = null;
        args = null;
        text = null;
    }

    @Override
    public boolean isEmpty() {
        // Either field being null or "" is enough: key "k" with text "" is empty, and so is the
        // no-argument cell. The args play no part.
        return tankerId == null || tankerId.isEmpty() || text == null || text.isEmpty();
    }

    public LocalTextCell(LocalTextCell that) {
        tankerId = that.tankerId;
        // The argument list is shared with the source cell, not copied.
        args = that.args;
        text = that.text;
    }

    public static LocalTextCell fromString(final String s) {
        // The list from Collections.emptyList is immutable. fromString(null) and fromString("")
        // both give empty cells.
        return new LocalTextCell(s, Collections.emptyList(), s);
    }

    public static LocalTextCellBuilder builder() {
        return new LocalTextCellBuilder();
    }

    @ToString
    public static class LocalTextCellBuilder {
        private String tankerId;
        private List<?> args;
        private String text;


        LocalTextCellBuilder() {
        }

        public LocalTextCellBuilder args(List<?> args) {
            this.args = args;
            return this;
        }

        public LocalTextCellBuilder tankerId(String tankerId) {
            this.tankerId = tankerId;
            return this;
        }

        public LocalTextCellBuilder text(String text) {
            this.text = text;
            return this;
        }

        public LocalTextCell build() {
            // Builder fields that were never set stay null, including args, whereas fromString
            // supplies an empty list.
            return new LocalTextCell(tankerId, args, text);
        }
    }
}
