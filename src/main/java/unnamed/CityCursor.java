/*
 * Wraps any cursor and reads the current row's city name and region id by column name.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class CityCursor extends CursorWrapper {
    public CityCursor(Cursor cursor) {
        super(cursor);
    }

    public final String getCityName() {
        Cursor wrappedCursor = getWrappedCursor();
        return wrappedCursor.getString(wrappedCursor.getColumnIndex("name"));
    }

    public final int getRegionId() {
        Cursor wrappedCursor = getWrappedCursor();
        int columnIndex = wrappedCursor.getColumnIndex("region_id");
        // A cursor without a region_id column yields -1.
        return columnIndex != -1 ? wrappedCursor.getInt(columnIndex) : -1;
    }
}
