/*
 * Receives the current SearchStyle on registration and on each later style change.
 */
package unnamed;

public interface StyleListener {
    void onStyleChanged(SearchStyle style);
}
