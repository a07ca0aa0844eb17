/*
 * Holds one shared VerifierUriBuilder, created when this class loads.
 */
package unnamed;

public final class VerifierUriBuilderHolder {
    public static final VerifierUriBuilder instance = new VerifierUriBuilder((byte) 0);
}
