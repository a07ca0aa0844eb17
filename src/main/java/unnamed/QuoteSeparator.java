/*
 * Marker item placed between consecutive kept quote groups in the list.
 */
package unnamed;

final class QuoteSeparator implements QuoteListItem {
}
