/*
 * Null-safe equality through the first argument's equals, its negation, and reference identity;
 * ActiveLoadState uses notEqual for URLs and same for its state check.
 */
package unnamed;

public class ObjectUtils {
    public static <T, S extends T> boolean equal(T first, S second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    public static <T, S extends T> boolean notEqual(T first, S second) {
        return !equal(first, second);
    }

    public static <T, S extends T> boolean same(T first, S second) {
        return first == second;
    }
}
