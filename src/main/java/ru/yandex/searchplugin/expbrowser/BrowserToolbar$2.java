package ru.yandex.searchplugin.expbrowser;

import android.view.View;

import unnamed.BrowserToolbarListener;

/**
 * Passes the toolbar's current bookmarked state to the listener, which decides whether to add or
 * remove.
 */
final class BrowserToolbar$2 implements View.OnClickListener {
    final BrowserToolbar toolbar;
    final BrowserToolbarListener listener;

    BrowserToolbar$2(final BrowserToolbar browserToolbar,
                     final BrowserToolbarListener browserToolbarListener) {
        toolbar = browserToolbar;
        listener = browserToolbarListener;
    }

    @Override
    public final void onClick(final View v) {
        listener.onBookmarkIconClick(toolbar.bookmarked);
    }
}
