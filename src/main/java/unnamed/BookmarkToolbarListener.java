/*
 * Reacts to the browser tab's toolbar. The bookmark icon toggles a bookmark for the current page
 * in the shared store and logs an event either way; the back and forward buttons step through the
 * web view history. All state is read from the owning fragment on each call, so the listener holds
 * nothing but that reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.yandex.android.websearch.ui.web.ObservableWebView;

import ru.yandex.searchplugin.expmodels.ExpBookmark;

/**
 * Toolbar callbacks for a BrowserTabFragment; assumes its webFragment is non-null when clicked.
 */
final class BookmarkToolbarListener implements BrowserToolbarListener {

    final BrowserTabFragment browserFragment;

    BookmarkToolbarListener(BrowserTabFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @Override
    public void onBookmarkIconClick(boolean isBookmark) {
        // isBookmark is the current state, so true means the user is removing the bookmark.
        if (isBookmark) {
            // The event is logged before the store is touched, so it is sent even when no bookmark
            // matches.
            Prefs.sendEvent(browserFragment.getContext(), "event.sites.remove_bookmark", false);
            final BookmarkStore bookmarkStore = BookmarkStore.getInstance(browserFragment.getActivity());
            final String url = browserFragment.webFragment.getCurrentUrl();
            if (!TextUtils.isEmpty(url)) {
                // Removes only the first bookmark whose URL exactly matches the current one.
                for(int i = 0; i < bookmarkStore.bookmarks.size(); i++){
                    final ExpBookmark bookmark = bookmarkStore.bookmarks.get(i) ;
                    if(bookmark.getUrl().equals(url)){
                        bookmarkStore.removeBookmark(i);
                        break;
                    }
                }
            }
            // The toolbar is marked unbookmarked even if no match was found.
            browserFragment.toolbar.setBookmarked(false);
        } else {
            Prefs.sendEvent(browserFragment.getContext(), "event.sites.add_bookmark", false);
            // The new bookmark takes its title and URL straight from the web view, so it reflects
            // the page as currently loaded.
            final WebView webView = browserFragment.webFragment.webView;
            if (webView != null) {
                final ExpBookmark bookmark = new ExpBookmark();
                bookmark.setTitle(webView.getTitle());
                bookmark.setUrl(webView.getUrl());
                // May be null if no icon arrived for this page yet.
                bookmark.setFavicon(browserFragment.favicon);
                BookmarkStore.getInstance(browserFragment.getActivity()).addBookmark(bookmark);
            }
            // Marked bookmarked even if the web view was null and nothing was stored.
            browserFragment.toolbar.setBookmarked(true);
            // The thumbnail comes from the web view's drawing cache; nothing is set when that
            // cache is null.
            final ObservableWebView forecast = browserFragment.getWebView();
            if (forecast != null) {
                // A copy is made so the thumbnail does not share the web view's drawing cache
                // bitmap.
                final Bitmap drawingCache = forecast.getDrawingCache();
                if (drawingCache != null) {
                    // The parent fragment must be a TabsHost, or the cast below throws
                    // ClassCastException.
                    final Bitmap thumbnail = Bitmap.createBitmap(drawingCache);
                    ((TabsHost)browserFragment.getParentFragment()).setPageThumbnail(thumbnail);
                }
            }
        }
    }

    @Override
    public void onForwardClick() {
        // Reads webFragment at click time, so it follows the child that setUri last installed; a
        // null panelHelper is simply skipped.
        BrowserFragment webFragment = browserFragment.webFragment;
        if (webFragment.panelHelper != null) {
            // Flag is set before navigating so panelHelper can tell this navigation came from the
            // toolbar.
            webFragment.panelHelper.suppressed = true;
        }
        webFragment.webView.goForward();
    }

    @Override
    public void onBackClick() {
        BrowserFragment webFragment = browserFragment.webFragment;
        if (webFragment.panelHelper != null) {
            webFragment.panelHelper.suppressed = true;
        }
        // Same order as forward: suppress first, then step back in the web view.
        webFragment.webView.goBack();
    }


}
