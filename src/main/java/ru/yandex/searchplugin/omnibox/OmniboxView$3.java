package ru.yandex.searchplugin.omnibox;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the keyboard for the search line, posted 300 ms after the window regains focus.
 */
final class OmniboxView$3 implements Runnable {
    final OmniboxView omnibox;

    OmniboxView$3(final OmniboxView omnibox) {
        this.omnibox = omnibox;
    }

    @Override
    public final void run() {
        OmniboxView.getInputMethodManager(omnibox).showSoftInput(OmniboxView.getQueryViewOf(omnibox), InputMethodManager.SHOW_IMPLICIT);
    }
}
