/*
 * Marks a search page as the history view; adds no members.
 */
package unnamed;

public interface HistoryView extends SearchPage {
}
