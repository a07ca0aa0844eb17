/*
 * Single callback the history list uses to report that it was hidden.
 */
package unnamed;

/**
 * The search screen as the history list sees it: told when the list has been hidden.
 */
public interface SearchHost {
    void onHistoryHidden();
}
