/*
 * Shows a subset of the wrapped cursor's rows. positions holds wrapped row indexes in ascending
 * order and count says how many are visible, so visible row i is wrapped row positions[i].
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Arrays;

public final class IndexedCursorWrapper extends CursorWrapper {
    private int count;
    private int[] positions;

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final int getPosition() {
        int i = super.getPosition();
        if (i < 0) {
            return i;
        }
        if (i >= super.getCount()) {
            return this.count;
        }
        // With positions {2, 5, 7}, wrapped row 5 maps back to 1; binarySearch depends on the
        // ascending order.
        return Arrays.binarySearch(this.positions, 0, this.count, i);
    }

    @Override
    public final boolean moveToPosition(int i) {
        if (i < 0) {
            return super.moveToPosition(i);
        }
        if (i >= this.count) {
            return super.moveToPosition(super.getCount());
        }
        return super.moveToPosition(this.positions[i]);
    }

    public static Cursor nullSafe(Cursor cursor) {
        return cursor == null ? null : cursor;
    }

    protected IndexedCursorWrapper() {
        super(null);
    }
}
