package unnamed;

/**
 * Callbacks the store makes after changing its list, so views can update the matching rows.
 */
interface BookmarkListener {
    /** Bookmark at {@code position} changed */
    void onBookmarkChanged(int position);

    /** Added at {@code 0} position */
    void onBookmarkAdded();

    /** New bookmarks loaded (are added to the list) */
    void onBookmarksLoaded();

    /** Bookmark at some position removed */
    void onBookmarkRemoved(int positionRemoved);
}
