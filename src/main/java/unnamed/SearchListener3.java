package unnamed;

/**
 * Called after a new search fragment is committed.
 */
public interface SearchListener3 {
    void onSearchStarted();
}
