/*
 * Animator listener with empty callbacks that sends both end and cancel to one onDone hook, so
 * subclasses override a single method.
 */
package ru.yandex.speechkit.gui.util;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

public class DefaultAnimatorListener implements AnimatorListener {

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onDone(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator also calls onAnimationEnd afterwards, so onDone can run twice after
        // one cancel.
        onDone(animation);
    }

    public void onDone(Animator animation) {
    }

}
