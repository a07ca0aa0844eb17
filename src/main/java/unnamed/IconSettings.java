/*
 * Mutable pair whose version starts at Integer.MIN_VALUE and whose label starts null.
 */
package unnamed;

public final class IconSettings {
    public int version = Integer.MIN_VALUE;
    public String label = null;
}
