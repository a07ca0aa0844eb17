/*
 * Receives one string message at a time.
 */
package unnamed;

public interface StringCallback {
    void onMessage(String msg);
}
