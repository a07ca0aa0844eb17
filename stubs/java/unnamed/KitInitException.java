/* Stand-in for the crash-reporting SDK's set-up failure. */
package unnamed;

public final class KitInitException extends Exception {
    public KitInitException(String message) {
        super(message);
    }
}
