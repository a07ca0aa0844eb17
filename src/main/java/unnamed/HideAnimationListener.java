/*
 * Ends the container slide that hides the list by making suggestView invisible and returning both
 * views to zero translation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimationListener extends AnimatorListenerAdapter {

    final InstantSuggestController controller;

    HideAnimationListener(InstantSuggestController showAnimationListener) {
        controller = showAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view laid out, unlike GONE.
        controller.suggestView.setVisibility(View.INVISIBLE);
        controller.suggestView.setTranslationY(0);
        controller.suggestContainer.setTranslationY(0);
    }
}
