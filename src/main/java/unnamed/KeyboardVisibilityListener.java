/*
 * Runs on every global layout pass of the tree it is attached to. Each pass measures how far the
 * visible window frame stops short of the root view's bottom and reports the result, even when
 * nothing has changed.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import ru.yandex.searchplugin.SearchActivity;

/**
 * Watches the search screen's layout for the soft keyboard (shown when it takes more than 15% of
 * the root view) and tells the activity the content height and whether the keyboard is shown.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SearchActivity activity;
    private final View view;

    public KeyboardVisibilityListener(final SearchActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // For a 2000-pixel root and a visible frame ending at 1100, the difference is 900, which
        // is above the 300 threshold, so the keyboard counts as shown.
        final int heightDiff = view.getRootView().getHeight() - r.bottom;
        SearchActivity.onKeyboardVisibility(activity, view.getHeight(), heightDiff > view.getRootView().getHeight() * 0.15);
    }
}
