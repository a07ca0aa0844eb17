/*
 * Applies each animated value as the host's top margin, then asks the host's web view to lay out
 * again so the new margin takes effect.
 */
package unnamed;

import android.animation.ValueAnimator;

final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final HeaderVisibilityController host;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        HeaderVisibilityController host = this.host;
        // The animator must produce Integer values, for example from ValueAnimator.ofInt; any
        // other type fails this cast.
        host.layoutParams.topMargin = (Integer) animation.getAnimatedValue();
        host.webView.requestLayout();
    }

    private MarginAnimatorListener(HeaderVisibilityController host) {
        this.host = host;
    }

    public static ValueAnimator.AnimatorUpdateListener create(HeaderVisibilityController host) {
        return new MarginAnimatorListener(host);
    }
}
