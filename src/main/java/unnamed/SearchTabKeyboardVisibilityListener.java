/*
 * On every global layout this compares the root view's height with the bottom of the window's
 * visible frame, and treats a gap above 15% of the root height as a shown keyboard. Each reading
 * goes to the owner's orientation handler together with the view's height. A change from shown to
 * hidden clears the omnibox focus through the owner's query controller. The owner's initialized
 * flag is overwritten on every layout to hold the last reading.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Guesses from the global layout whether the soft keyboard is shown, and forwards that guess to
 * the owning fragment.
 */
final class SearchTabKeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @NonNull
    final SearchTabFragment owner;

    @NonNull
    private final View view;

    public SearchTabKeyboardVisibilityListener(@NonNull final SearchTabFragment owner, @NonNull final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        final Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        view.getWindowVisibleDisplayFrame(r);

        // Height of the root view minus the bottom of the visible frame. On a 2000 px root with
        // r.bottom = 1200 this gives 800.
        final int heightDiff = view.getRootView().getHeight() - (r.bottom);
        //if more than 15% of the screen, its probably a keyboard...
        final boolean keyboardShown = heightDiff > view.getRootView().getHeight() * 0.15;

        // This runs on every layout, not only on changes. With the 800 px gap above on a 2000 px
        // root, the threshold is 300 px, so keyboardShown is true.
        owner.orientationHandler.onDrawerStateChanged(view.getHeight(), keyboardShown);
        // Reports a hide only on a shown-to-hidden change. The initialized flag carries the
        // previous reading, so repeated hidden layouts do not fire again.
        if (!keyboardShown && owner.initialized) {
            owner.queryController.clearOmniboxFocus();
        }
        // This replaces whatever the fragment put in initialized, so the next layout compares
        // against this reading.
        owner.initialized = keyboardShown;
    }
}
