/*
 * Keeps two suggest markup indices as primitive ints; a null Integer passed to the constructor
 * becomes 0 instead of throwing.
 */
package unnamed;

/**
 * Tap-ahead markup of a suggest: where the typed word starts and where the completed word ends.
 */
public final class Markup {
    public final int prefixIndex;
    public final int wordEndIndex;

    public Markup(Integer prefixIndex, Integer wordEndIndex) {
        this.prefixIndex = prefixIndex == null ? 0 : prefixIndex;
        this.wordEndIndex = wordEndIndex == null ? 0 : wordEndIndex;
    }
}
