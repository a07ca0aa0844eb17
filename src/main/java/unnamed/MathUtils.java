/*
 * Bounds an int to an inclusive range: clamp(12, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
 */
package unnamed;

public final class MathUtils
{
    public static int clamp(int value, int minimum, int maximum)
    {
        if (value < minimum)
        {
            return minimum;
        }
        if (value > maximum)
        {
            return maximum;
        }
        return value;
    }
}
