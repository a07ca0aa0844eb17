/*
 * Empty class with only a public no-argument constructor.
 */
package unnamed;

public final class Utils {
    public Utils() {
    }
}
