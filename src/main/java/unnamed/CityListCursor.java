/*
 * Presents a CityList as a cursor. The count is the list size, and each move only records the new
 * row index, which getName and getRegionId then read. A null list, as passed after a failed
 * request, gives an empty cursor.
 */
package unnamed;

import java.util.List;

final class CityListCursor extends AbstractCityCursor {
    final CitySearchClient client;
    final CityList list;
    private final List<CityEntry> entries;
    private int position = -1;

    CityListCursor(CitySearchClient citySearchClient, CityList cityList) {
        super();
        this.client = citySearchClient;
        this.list = cityList;
        this.entries = cityList == null ? null : cityList.cities;
    }

    @Override
    public final boolean onMove(int i, int i2) {
        // Out-of-range targets are refused and leave the position unchanged.
        if (this.entries == null || i2 < 0 || i2 >= this.entries.size()) {
            return false;
        }
        this.position = i2;
        return true;
    }

    @Override
    final String getName() {
        return (this.position < 0 || this.entries == null) ? null : this.entries.get(this.position).name;
    }

    @Override
    final int getRegionId() {
        return (this.position < 0 || this.entries == null) ? 0 : this.entries.get(this.position).regionId;
    }

    @Override
    public final int getCount() {
        return this.entries == null ? 0 : this.entries.size();
    }
}
