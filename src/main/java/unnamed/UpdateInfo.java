/*
 * Update details from a startup response; version and minVersion stay -1 unless a numeric value is
 * parsed.
 */
package unnamed;

import android.util.SparseArray;

public final class UpdateInfo {
    public int version;
    public String downloadUrl;

    UpdateInfo() {
        this.version = -1;
        this.minVersion = -1;
    }
    int minVersion;
    SparseArray<String> changelogs;

}
