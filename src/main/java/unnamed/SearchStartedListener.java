/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package unnamed;

/**
 * Called after a new search fragment is committed.
 */
public interface SearchStartedListener {
    void onSearchStarted();
}
