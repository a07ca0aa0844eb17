/*
 * After the list slides up, pins suggestView at minus its own height so it stays above its resting
 * place.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetAnimationListener extends AnimatorListenerAdapter {

    final InstantSuggestController controller;

    ResetAnimationListener(InstantSuggestController showAnimationListener) {
        controller = showAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.suggestView.setTranslationY(-controller.suggestView.getHeight());
    }
}
