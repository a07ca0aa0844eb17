package unnamed;

import java.util.Arrays;

/**
 * Chained equality check for value classes: starts true and turns false at the first pair that
 * differs. Every step returns the holder; the public fields all hold the current result.
 */
public class BoolHolder {
    public boolean value = true;
    public boolean equal = true;
    public boolean result = true;
    public boolean isEqual = true;
    public boolean isEquals = true;

    public BoolHolder append(Object a, Object b) {
        return setValue(value && same(a, b));
    }

    public BoolHolder append(boolean b) {
        return setValue(value && b);
    }

    public BoolHolder appendSuper(boolean superEquals) {
        return append(superEquals);
    }

    public BoolHolder check(Object a, Object b) {
        return append(a, b);
    }

    public BoolHolder check(boolean b) {
        return append(b);
    }

    public BoolHolder and(Object a, Object b) {
        return append(a, b);
    }

    public BoolHolder and(boolean b) {
        return append(b);
    }

    public BoolHolder compare(Object a, Object b) {
        return append(a, b);
    }

    public BoolHolder update(Object a, Object b) {
        return append(a, b);
    }

    public BoolHolder mergeEqual(Object a, Object b) {
        return append(a, b);
    }

    public BoolHolder set(boolean b) {
        return setValue(b);
    }

    public BoolHolder setValue(boolean b) {
        value = equal = result = isEqual = isEquals = b;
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
            return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
        }
        return a.equals(b);
    }
}
