/*
 * Supplies a new 0-to-1 float animation handle per call and gives a view's property animator the
 * default ValueAnimator interpolator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

final class DefaultAnimatorFactory implements ViewHolderSource {
    private TimeInterpolator interpolator;

    @Override
    final public AnimationHandle getViewHolder() {
        return new FloatAnimationHandle(ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}));
    }

    @Override
    public final void bindView(View view) {
        if (interpolator == null) {
            // Created once and cached, so later binds reuse the same interpolator instance.
            interpolator = new ValueAnimator().getInterpolator();
        }
        view.animate().setInterpolator(interpolator);
    }
}
