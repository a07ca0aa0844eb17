/*
 * Contract through which the search screen lets its pages share one omnibox: tracking the active
 * page, reading and setting the query text and focus, keyboard and suggestion visibility, the
 * drawer menu, the spotter, listener setters, and a fade-out that reports its end to a listener.
 */
package unnamed;

import android.text.TextWatcher;

/**
 * The search screen's omnibox as its pages see it: which page is active, the query text and
 * focus, the keyboard, the drawer menu, the phrase spotter and the fade-out on leaving.
 */
public interface InstantSearchHost {
    void setActiveController(SearchPage page);

    SearchPage getActiveController();

    /**
     * Lets a page ask whether it is the active one without fetching the controller and comparing
     * it itself.
     */
    boolean isActiveController(SearchPage page);

    void setOmniboxText(String text, boolean focus, boolean force);

    String getOmniboxText();

    void setOmniboxFocused(boolean focused);

    boolean handleBackPressed();

    void attachOmnibox();

    void detachReceiver();

    void clearOmniboxFocus();

    void hideKeyboard();

    void applyInputMethodWorkaround();

    void setMenu(DrawerHelper drawerHelper);

    void dismissMenu();

    void startSpotter();

    void stopSpotter();

    void unregisterBus();

    void setQueryFocusListener(QueryFocusListener listener);

    void setQueryTextWatcher(TextWatcher watcher);

    void hideSuggestions();

    void showSuggestions();

    void showSpeaker();

    void hideSpeaker();

    void fadeOutOmnibox(ValueListener endListener);

    void setSwipeDownEnabled(boolean enabled);

    void selectAllQuery();

    void setControllerExpanded(boolean expanded);

    void setKeyboardHiddenListener(KeyboardHiddenListener listener);
}
