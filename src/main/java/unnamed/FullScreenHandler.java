/*
 * Callback invoked when the page reports it is ready to be shown.
 */
package unnamed;

public interface FullScreenHandler {
    void onReadyForShow();
}
