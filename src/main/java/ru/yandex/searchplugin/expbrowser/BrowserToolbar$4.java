package ru.yandex.searchplugin.expbrowser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * When a progress animation finishes normally, starts a slow run towards 85 percent (8500 of
 * 10000) over 30 seconds.
 */
public final class BrowserToolbar$4 extends AnimatorListenerAdapter {
    final BrowserToolbar toolbar;
    private boolean cancelled = false;

    public BrowserToolbar$4(final BrowserToolbar browserToolbar) {
        toolbar = browserToolbar;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        if (!cancelled) {
            // The new animator is stored in the toolbar so the next setProgress can cancel it.
            toolbar.progressAnimator = ObjectAnimator.ofInt(toolbar.progressBar, "progress", new int[]{toolbar.progressBar.getProgress(), 8500});
            toolbar.progressAnimator.setDuration(30000);
            toolbar.progressAnimator.setInterpolator(new DecelerateInterpolator(2));
            toolbar.progressAnimator.start();
        }
    }
}
