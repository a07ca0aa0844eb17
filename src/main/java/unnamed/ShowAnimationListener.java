/*
 * Finishes the forced-reset container slide. It settles the container, sets the page offset to the
 * list height and lets a pending query post its delayed run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimationListener extends AnimatorListenerAdapter {

    final InstantSuggestController controller;

    ShowAnimationListener(InstantSuggestController showAnimationListener) {
        controller = showAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.suggestContainer.setTranslationY(0);
        controller.page.setOffset(controller.suggestView.getHeight());
        controller.suggestRequest.scheduleDelayed();
    }
}
