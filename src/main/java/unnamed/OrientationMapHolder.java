/*
 * Holds a map from integer to integer sized for four entries.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class OrientationMapHolder {
    public final Map<Integer, Integer> rotations = new ArrayMap<>(4);

    public OrientationMapHolder() {
    }
}
