/*
 * An immutable region name and id; UNKNOWN, with an empty name and id -1, stands for no region
 * found.
 */
package unnamed;

public final class RegionInfo {
    public static final RegionInfo UNKNOWN = new RegionInfo("", -1);
    public final String name;
    public final int regionId;

    public RegionInfo(String str, int i) {
        this.name = str;
        this.regionId = i;
    }
}
