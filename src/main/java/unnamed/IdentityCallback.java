/*
 * Single-method callback that receives an IdentityInfo once it has been obtained.
 */
package unnamed;

/**
 * Gets the app's identity once it is known.
 */
public interface IdentityCallback {
    void onIdentifiersReady(IdentityInfo identity);
}
