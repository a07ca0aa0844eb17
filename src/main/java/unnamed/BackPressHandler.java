/*
 * Single-method callback for back presses that returns a boolean to its caller.
 */
package unnamed;

public interface BackPressHandler {
    boolean onBackPressed();
}
