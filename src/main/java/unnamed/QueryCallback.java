/*
 * Callback notified with a query string.
 */
package unnamed;

public interface QueryCallback {
    void onQueryChanged(String query);
}
