package unnamed;

import java.util.Arrays;

/**
 * Chained hash code builder for value classes: each appended value is folded in as
 * entry * multiplier + hash(value). The public fields all hold the current hash.
 */
public class HashAccumulator {
    public final int multiplier = 37;
    public int entry;
    public int hash;
    public int total;
    public int value;
    public int hc;

    public HashAccumulator(byte seed) {
        set(17 + seed);
    }

    public HashAccumulator append(Object o) {
        return set(entry * multiplier + hashOf(o));
    }

    public HashAccumulator add(Object o) {
        return append(o);
    }

    private HashAccumulator set(int h) {
        entry = hash = total = value = hc = h;
        return this;
    }

    /** null hashes to 0; arrays (byte[] included) hash by their elements. */
    private static int hashOf(Object o) {
        if (o == null) {
            return 0;
        }
        if (o.getClass().isArray()) {
            return Arrays.deepHashCode(new Object[] {o});
        }
        return o.hashCode();
    }
}
