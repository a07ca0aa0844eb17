/*
 * A single-callback contract; the height is passed as a float.
 */
package unnamed;

/**
 * Told by the instant suggest view when the height of its content changes.
 */
public interface SuggestViewListener {
    void onContentHeightChanged(float height);
}
