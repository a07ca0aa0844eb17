/*
 * Ignores every callback, so BookmarkStore can call its listener without null checks.
 */
package unnamed;

final class EmptyBookmarkListener implements BookmarkListener {
    @Override
    public final void onBookmarkChanged(int position) {
    }

    @Override
    public final void onBookmarkAdded() {
    }

    @Override
    public final void onBookmarksLoaded() {
    }

    @Override
    public final void onBookmarkRemoved(int position) {
    }
}
