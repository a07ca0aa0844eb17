/*
 * Sums an int array; an empty array gives 0, and overflow wraps.
 */
package unnamed;

public final class IntArrays {

    public static int sum(int[] array) {
        int sum = 0;
        for (int value : array) {
            sum += value;
        }
        return sum;
    }

}
