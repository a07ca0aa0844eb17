/*
 * A callback interface with a single method that takes a visibility flag.
 */
package unnamed;

/**
 * Told whether the search panel should show because the top card's omnibox scrolled out of view.
 */
public interface SearchRequestListener {
    void setOmniboxVisible(boolean visible);
}
