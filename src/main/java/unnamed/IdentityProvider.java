/*
 * Offers the identity three ways (blocking, cached only, or by callback) plus the two startup ids
 * as strings.
 */
package unnamed;

/**
 * The app's identity (uuid and device id) and the ids the startup server gave.
 */
public interface IdentityProvider {
    /** Waits for the identity, up to the network's timeout; null when it is not to be had. */
    IdentityInfo getIdentifiers() throws InterruptedException;

    /** The identity when already known, else null. */
    IdentityInfo getCachedIdentifiers();

    void getIdentifiersAsync(IdentityCallback callback);

    String getStartupId();

    String getStartupDeviceId();
}
