/*
 * Copies each animated angle, in radians, into the loader view's rotation field and invalidates
 * the view, so onDraw repaints the icons at their new positions.
 */
package unnamed;

import android.animation.ValueAnimator;

final class AnimatedLoaderListener implements ValueAnimator.AnimatorUpdateListener
{
    final AnimatedLoaderView view;

    AnimatedLoaderListener(AnimatedLoaderView animatedLoader)
    {
        view = animatedLoader;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        view.rotation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.invalidate();
    }
}
