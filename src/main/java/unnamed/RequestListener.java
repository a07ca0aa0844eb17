/*
 * Callback for a request's outcome: onSuccess, or onFailure with the recorded exception.
 */
package unnamed;

public interface RequestListener {
    void onSuccess();

    void onFailure(Exception e);
}
