/*
 * Supplies a new FrameAnimation on every getViewHolder call; bindView ignores the view it is
 * given.
 */
package unnamed;

import dagger.internal.Factory;

import android.view.View;

final class DefaultAnimationFactory implements ViewHolderSource {
    @Override
    public final void bindView(final View view) {
    }

    @Override
    public final AnimationHandle getViewHolder() {
        return new FrameAnimation();
    }
}
