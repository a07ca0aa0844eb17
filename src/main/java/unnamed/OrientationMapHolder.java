package unnamed;

import java.util.Map;

/**
 * A holder for a rotation map, starting empty.
 */
public final class OrientationMapHolder {
    public final Map<Integer, Integer> rotations = new ArrayMapCompat<>(4);

    public OrientationMapHolder() {
    }
}
