/*
 * Receives either a loader's typed result for a query or a failure.
 */
package unnamed;

public interface SuggestCallback<T> {
    void onResult(String query, T result);

    void onFailed();
}
