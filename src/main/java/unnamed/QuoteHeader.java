/*
 * Immutable; value and valueAlt title the columns that QuoteItemRow's value and extra fill below
 * it.
 */
package unnamed;

/**
 * The header of a quote group: its name and the titles of its two value columns.
 */
final class QuoteHeader implements QuoteListItem {
    final String name;
    final String value;
    final String valueAlt;

    QuoteHeader(String name, String value, String valueAlt) {
        this.name = name;
        this.value = value;
        this.valueAlt = valueAlt;
    }
}
