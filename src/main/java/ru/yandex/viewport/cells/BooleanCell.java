/*
 * Cell holding a nullable Boolean; it is empty only when the value is null, which the Boolean
 * constructor, the copy constructor or an unset builder can produce.
 */
package ru.yandex.viewport.cells;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import ru.yandex.viewport.Cell;

@Data
@SuppressWarnings("squid:S1206")
public class BooleanCell extends Cell {

    private final Boolean value;

    public BooleanCell(Boolean value) {
        this.value = value;
    }

    public BooleanCell() {
        this.value = Boolean.FALSE;
    }

    public BooleanCell(int i) {
        this.value = i != 0;
    }

    /**
     * A null Integer gives false, not an empty cell.
     */
    public BooleanCell(Integer i) {
        this.value = i != null && i != 0;
    }

    @Override
    public boolean isEmpty() {
        return value == null;
    }

    public BooleanCell(BooleanCell old) {
        this.value = old.value;
    }

    /**
     * Only true, yes and da, in any letter case, give true; null or any other text gives false.
     */
    public static BooleanCell fromString(String in) {
        boolean v = "true".equalsIgnoreCase(in) || "yes".equalsIgnoreCase(in) || "da".equalsIgnoreCase(in);
        return new BooleanCell(v);
    }

    public static BooleanCellBuilder builder() {
        return new BooleanCellBuilder();
    }

    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class BooleanCellBuilder {
        private Boolean value;

        BooleanCellBuilder() {
        }

        public BooleanCell build() {
            return new BooleanCell(value);
        }
    }
}
