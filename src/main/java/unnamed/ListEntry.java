/*
 * Immutable triple of strings with no checks: the constructor stores whatever it is given, nulls
 * included.
 */
package unnamed;

/**
 * One goal row of a championship score block: the side that scored ("0" or "1"), the player's name
 * and the minute.
 */
final class ListEntry {
    final String side;
    final String text;
    final String value;

    ListEntry(final String side, final String text, final String value) {
        this.side = side;
        this.text = text;
        this.value = value;
    }
}
