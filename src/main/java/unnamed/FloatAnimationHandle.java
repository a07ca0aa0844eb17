/*
 * Adapts a ValueAnimator to AnimationHandle by forwarding duration, start, cancel and target
 * calls, and by turning animator events into the handle's listener calls with the handle itself
 * passed back.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * AnimationHandle on a ValueAnimator: the progress is its animated fraction.
 */
final class FloatAnimationHandle implements AnimationHandle {
    final ValueAnimator animator;

    FloatAnimationHandle(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void addFrameListener(final SectionListener listener) {
        // Each call adds another listener to the animator; none is removed here.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // When the animator was running, ValueAnimator calls onAnimationEnd after a
                // cancel, so a cancelled run reaches onSectionStart and then onSectionItem.
                listener.onSectionStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onSectionItem(FloatAnimationHandle.this);
            }
        });
    }

    @Override
    public final void addUpdateListener(final Callback listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fires once per animation frame; the listener reads the progress back through
                // getProgress.
                listener.accept(FloatAnimationHandle.this);
            }
        });
    }

    @Override
    public final float getProgress() {
        return animator.getAnimatedFraction();
    }

    @Override
    public final void setDuration(long duration) {
        animator.setDuration(duration);
    }

    @Override
    public final void setView(View view) {
        animator.setTarget(view);
    }

    @Override
    public final void finish() {
        // finish cancels rather than ends, so the animator stops where it is and the listeners
        // above fire as they do for a cancel.
        animator.cancel();
    }

    @Override
    public final void start() {
        animator.start();
    }
}
