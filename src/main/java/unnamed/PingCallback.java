/*
 * Receives the boolean outcome of a back-pressed query to the page.
 */
package unnamed;

public interface PingCallback {

    void onResult(boolean result);
}
