package unnamed;

/**
 * One line of the quotes card: a group header, a quote row or a separator between groups.
 */
interface QuoteListItem {
}
