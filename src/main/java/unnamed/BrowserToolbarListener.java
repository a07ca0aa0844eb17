/*
 * Receives back, forward and bookmark icon clicks, the last with a panel state flag.
 */
package unnamed;

public interface BrowserToolbarListener {
    void onBackClick();

    void onForwardClick();

    void onBookmarkIconClick(final boolean bookmarksPanelState);
}
