/*
 * Shares one flag between the lifecycle calls and the history callback: start turns keyboard
 * hiding on and stop turns it off, so onHistoryHidden acts only between the two.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The search screen's keyboard: while the screen is started, hiding the history list (a search
 * has been made) hides the soft keyboard of the screen's window.
 */
public final class KeyboardHelper implements SearchHost {
    private final View windowContent;
    private final Activity activity;
    /**
     * Starts false, so a history callback that comes before start does nothing.
     */
    private boolean started;

    public KeyboardHelper(View windowContent, Activity activity) {
        this.windowContent = windowContent;
        this.activity = activity;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    @Override
    public void onHistoryHidden() {
        if (started) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The stored content view's token picks the window whose keyboard is hidden; flags 0
            // ask for no extra behaviour.
            imm.hideSoftInputFromWindow(windowContent.getWindowToken(), 0);
        }
    }
}
