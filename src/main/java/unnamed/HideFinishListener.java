/*
 * Drives the list slide of the forced-reset animation, showing suggestView as the slide starts and
 * clearing its translation when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideFinishListener extends AnimatorListenerAdapter {

    final InstantSuggestController controller;

    HideFinishListener(InstantSuggestController hideAnimationListener) {
        controller = hideAnimationListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Set at the start so the list can be seen while it slides.
        controller.suggestView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.suggestView.setTranslationY(0);
    }
}
