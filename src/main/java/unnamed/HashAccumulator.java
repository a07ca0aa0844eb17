/*
 * Starts at 17 plus the seed and folds in each value; with seed 0, append("a") gives 17 * 37 + 97
 * = 726.
 */
package unnamed;

import java.util.Arrays;

/**
 * Chained hash code builder for value classes: each appended value is folded in as
 * hash * multiplier + hash(value).
 */
public class HashAccumulator {
    public final int multiplier = 37;
    public int hash;

    public HashAccumulator(byte seed) {
        hash = 17 + seed;
    }

    public HashAccumulator append(Object o) {
        // int arithmetic wraps on overflow without error.
        hash = hash * multiplier + hashOf(o);
        return this;
    }

    /** null hashes to 0; arrays (byte[] included) hash by their elements. */
    private static int hashOf(Object o) {
        if (o == null) {
            return 0;
        }
        if (o.getClass().isArray()) {
            // Wrapping the array makes deepHashCode hash its contents, nested arrays included,
            // rather than its identity.
            return Arrays.deepHashCode(new Object[] {o});
        }
        return o.hashCode();
    }
}
