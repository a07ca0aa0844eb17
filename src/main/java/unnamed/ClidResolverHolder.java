/*
 * Holds one shared ClidResolver, created when the class loads and returned by getInstance.
 */
package unnamed;

public final class ClidResolverHolder {
    private static final ClidResolver instance = new ClidResolver();

    public static ClidResolver getInstance() {
        return instance;
    }
}
