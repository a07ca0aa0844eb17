/*
 * Used as new BoolHolder().append(x1, y1).append(x2, y2).value. Once value is false, && skips
 * same(), so the remaining pairs are never compared and their equals is never called.
 */
package unnamed;

import java.util.Arrays;

/**
 * Chained equality check for value classes: starts true and turns false at the first pair that
 * differs. Every step returns the holder; value holds the result.
 */
public class BoolHolder {
    public boolean value = true;

    public BoolHolder append(Object a, Object b) {
        value = value && same(a, b);
        return this;
    }

    public BoolHolder append(boolean b) {
        value = value && b;
        return this;
    }

    /** Nulls match only each other; arrays (byte[] included) are compared element by element. */
    private static boolean same(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.getClass().isArray() && b.getClass().isArray()) {
            // Wrapping each array in a one-element Object[] lets deepEquals handle any array type,
            // primitive or nested; e.g. two distinct int[]{1, 2} match.
            return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
        }
        return a.equals(b);
    }
}
