/*
 * Exposes city rows through the platform cursor interface with three fixed columns: name at index
 * 0, region_id at index 1 and _id at index 2. Subclasses supply only the current row's name and
 * region id, and every other getter returns a constant.
 */
package unnamed;

import android.database.AbstractCursor;

abstract class AbstractCityCursor extends AbstractCursor {
    AbstractCityCursor() {
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"name", "region_id", "_id"};
    }

    @Override
    public String getString(int i) {
        // Only column 0 has text; asking for region_id or _id as a string gives null.
        switch (i) {
            case 0:
                return getName();
            default:
                return null;
        }
    }

    @Override
    public short getShort(int i) {
        return (short) 0;
    }

    @Override
    public int getInt(int i) {
        switch (i) {
            case 1:
                return getRegionId();
            default:
                return 0;
        }
    }

    @Override
    public long getLong(int i) {
        return 0;
    }

    @Override
    public float getFloat(int i) {
        return 0.0f;
    }

    @Override
    public double getDouble(int i) {
        return 0.0d;
    }

    @Override
    public boolean isNull(int i) {
        return false;
    }

    abstract String getName();

    abstract int getRegionId();
}
