/*
 * Holds one value per CommandType, indexed by ordinal, with every entry starting null. The list is
 * a fixed-size view over an array, so set works but add or remove would throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class SlotTable<T> {

    final List<T> values;

    private SlotTable() {
        Object[] temp = new Object[CommandType.values().length];
        @SuppressWarnings("unchecked")
        List<T> values = (List<T>) Arrays.asList(temp);
        this.values = values;
    }

    // package-level entry to the private constructor; the argument is ignored
    SlotTable(byte ignored) {
        this();
    }

    public T getValue(CommandType type) {
        int ordinal = type.ordinal();
        // Persistent types are read under the list's lock, matching RegisterHandler's writes.
        if (type.persistent) {
            synchronized (values) {
                return values.get(ordinal);
            }
        } else {
            return values.get(ordinal);
        }
    }
}
