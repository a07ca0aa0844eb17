/*
 * One callback with no arguments, fired for a retry request.
 */
package unnamed;

/** Called when the user asks an error screen to load its content again. */
public interface LoadCallback {
    void onRetry();
}
