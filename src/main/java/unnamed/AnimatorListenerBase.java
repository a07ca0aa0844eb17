package unnamed;

import android.animation.Animator;

/** An animator listener that does nothing, for subclasses to override the callbacks they need. */
public abstract class AnimatorListenerBase implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
