/*
 * One city result: its display name and numeric region id, both immutable.
 */
package unnamed;

public final class CityEntry {
    final String name;
    final int regionId;

    public CityEntry(String str, int i) {
        this.name = str;
        this.regionId = i;
    }
}
