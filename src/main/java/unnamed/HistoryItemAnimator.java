/*
 * Item animator for the history list that counts the add animations it starts itself in
 * activeCount. While any of them run, runPendingAnimations waits and isRunning reports true. Each
 * finishing add releases pending animations and signals that all animations are done once nothing
 * else runs.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class HistoryItemAnimator extends DefaultItemAnimator {
    /**
     * Add animations started but not yet ended; changed only in the listener callbacks below.
     */
    int activeCount = 0;

    @Override
    public final boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // Stops any animation already on this holder before starting a new one.
        endAnimation(holder);
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
        // Started at once instead of queued, which is why it returns false: RecyclerView then need
        // not call runPendingAnimations for it.
        animator.setDuration(getAddDuration()).withLayer().setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(View view) {
                HistoryItemAnimator.this.activeCount++;
            }

            @Override
            public final void onAnimationEnd(View view) {
                // Clears the listener so a later animation on the same view does not call back
                // into this holder.
                animator.setListener((ViewPropertyAnimatorListener) null);
                ViewCompat.setAlpha(view, 1.0F);
                // Guard keeps the count from going negative, e.g. when an end arrives without a
                // counted start.
                if (HistoryItemAnimator.this.activeCount > 0) {
                    HistoryItemAnimator.this.activeCount--;
                }

                HistoryItemAnimator.this.dispatchAddFinished(holder);
                // Starts animations held back while this add ran; if other adds are still counted,
                // the call does nothing yet.
                HistoryItemAnimator.this.runPendingAnimations();
                if (!HistoryItemAnimator.this.isRunning()) {
                    HistoryItemAnimator.this.dispatchAnimationsFinished();
                }
            }
        }).start();
        return false;
    }

    @Override
    public final void runPendingAnimations() {
        // Waits until every counted add has ended; the last onAnimationEnd calls this again.
        if (this.activeCount == 0) {
            super.runPendingAnimations();
        }

    }

    @Override
    public final boolean isRunning() {
        return this.activeCount > 0 || super.isRunning();
    }
}
