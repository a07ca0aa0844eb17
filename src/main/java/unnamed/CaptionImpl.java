/*
 * Immutable Caption built from a primary and a secondary string; the package-private constructor
 * keeps creation inside this package.
 */
package unnamed;

public final class CaptionImpl implements Caption {
    private final String primary;
    private final String secondary;

    CaptionImpl(final String primary, final String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final String getPrimary() {
        return primary;
    }

    @Override
    public final String getSecondary() {
        return secondary;
    }
}
