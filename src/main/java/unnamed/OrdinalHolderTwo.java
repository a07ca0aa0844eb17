/*
 * Holds the public int constant ONE, equal to 1, and a private array containing it.
 */
package unnamed;

public final class OrdinalHolderTwo {
    public static final int ONE;
    private static final int[] VALUES;

    static {
        ONE = 1;
        VALUES = new int[]{ONE};
    }

    protected OrdinalHolderTwo() {
    }
}
