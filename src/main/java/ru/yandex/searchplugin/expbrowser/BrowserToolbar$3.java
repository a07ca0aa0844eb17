package ru.yandex.searchplugin.expbrowser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Fades the progress bar out after the final progress animation, unless it was cancelled.
 */
final class BrowserToolbar$3 extends AnimatorListenerAdapter {
    final BrowserToolbar toolbar;
    private boolean cancelled = false;

    BrowserToolbar$3(final BrowserToolbar BrowserToolbar) {
        toolbar = BrowserToolbar;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        // The end callback also fires after a cancel, so this flag is what tells a cancelled run
        // apart from a finished one.
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        if (!cancelled) {
            toolbar.progressBar.animate().alpha(0).setDuration(200);
        }
    }
}
