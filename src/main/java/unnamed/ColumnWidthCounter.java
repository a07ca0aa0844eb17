/*
 * Hands out sequential row indices and tracks the widest width per column.
 */
package unnamed;

final class ColumnWidthCounter {
    int counter = 0;
    int[] columnWidths = new int[]{0, 0, 0, 0};

    ColumnWidthCounter() {
    }

    final int nextIndex() {
        int result = counter;
        counter++;
        return result;
    }
}
