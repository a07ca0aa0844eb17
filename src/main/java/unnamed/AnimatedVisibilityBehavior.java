/*
 * Animates a wrapped view in and out by scaling and fading it, and changes visibility at once
 * instead when the view is not yet laid out or is drawn in edit mode. The shared animating flag is
 * raised while a hide animation runs, so a repeated hide is ignored and a show can take over
 * mid-way. Both directions cancel the view's running animation before starting their own.
 * updateRotation keeps two optional drawables counter-rotated against the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class AnimatedVisibilityBehavior extends ViewAnimationBehavior {

    /**
     * True only between the start and the end or cancel of a hide animation; show never sets it.
     */
    boolean animating;

    public AnimatedVisibilityBehavior(ViewWrapper view, BehaviorConfig config) {
        super(view, config);
    }

    @Override
    final void hide() {
        // Hiding starts only from a visible view that is not already hiding.
        if (animating || view.getVisibility() != View.VISIBLE) return;
        if (!ViewCompat.isLaidOut(view) || view.isInEditMode()) {
            // not laid out or in edit mode: hide without animating
            view.setVisibility(View.GONE, false);
            return;
        }
        final boolean fromUser = false;
        // Stops any animation in progress so the new target values replace it.
        view.animate().cancel();
        view.animate().scaleX(0F).scaleY(0F).alpha(0F)
                .setDuration(200L)
                .setInterpolator(Interpolators.HIDE_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    // Tells onAnimationEnd whether the hide finished or was interrupted.
                    private boolean cancelled;

                    @Override
                    public final void onAnimationStart(Animator animator) {
                        animating = true;
                        cancelled = false;
                        // The view stays VISIBLE while it shrinks and is set GONE only when the
                        // animation completes.
                        view.setVisibility(View.VISIBLE, fromUser);
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator) {
                        animating = false;
                        cancelled = true;
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        animating = false;
                        // A cancelled hide, for example one interrupted by show, leaves the view
                        // visible.
                        if (!cancelled) {
                            view.setVisibility(View.GONE, fromUser);
                        }
                    }

                });
    }

    @Override
    final void show() {
        // Acts when a hide is running or the view is not visible; a visible, idle view is left as
        // it is.
        if (animating || view.getVisibility() != View.VISIBLE) {
            if (!ViewCompat.isLaidOut(view) || view.isInEditMode()) {
                // Without animation, scale and alpha are reset too, since an earlier hide may have
                // left them at zero.
                view.setVisibility(View.VISIBLE, false);
                view.setAlpha(1.0F);
                view.setScaleY(1.0F);
                view.setScaleX(1.0F);
                return;
            }
            final boolean fromUser = false;
            view.animate().cancel();
            // Only a hidden view starts from zero; an interrupted hide grows back from its current
            // partial scale and alpha.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0F);
                view.setScaleY(0F);
                view.setScaleX(0F);
            }
            view.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F)
                    .setDuration(200L)
                    .setInterpolator(Interpolators.SHOW_INTERPOLATOR)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public final void onAnimationStart(Animator animator) {
                            view.setVisibility(View.VISIBLE, fromUser);
                        }
                    });
        }
    }

    @Override
    boolean isSupported() {
        return true;
    }

    @Override
    final void updateRotation() {
        // Each drawable gets the negative of the view's rotation, so a view at 45 degrees sets
        // both to -45 and the drawn content stays upright; redraws happen only when the value
        // changed.
        float rotation = view.getRotation();
        if (rotatableDrawable != null) {
            if (rotatableDrawable.rotation != -rotation) {
                rotatableDrawable.rotation = -rotation;
                rotatableDrawable.invalidateSelf();
            }
        }
        if (rotationDrawable != null) {
            if (-rotation != rotationDrawable.rotation) {
                rotationDrawable.rotation = -rotation;
                rotationDrawable.invalidateSelf();
            }
        }
    }
}
