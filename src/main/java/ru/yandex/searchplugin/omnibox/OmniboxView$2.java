package ru.yandex.searchplugin.omnibox;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the keyboard for the search line, posted 300 ms after focus is restored.
 */
final class OmniboxView$2 implements Runnable {
    final OmniboxView omnibox;

    OmniboxView$2(final OmniboxView omnibox) {
        this.omnibox = omnibox;
    }

    @Override
    public final void run() {
        OmniboxView.getInputMethodManager(omnibox).showSoftInput(OmniboxView.getQueryViewOf(omnibox), InputMethodManager.SHOW_IMPLICIT);
    }
}
