/*
 * When the swipe-out animation ends, reports the holder's adapter position, read at that moment,
 * to its dismiss listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SwipeAnimatorListener extends AnimatorListenerAdapter {

    final SwipeViewHolder holder;

    SwipeAnimatorListener(SwipeViewHolder swipeViewHolder) {
        this.holder = swipeViewHolder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.swipeListener.onSwipeDismiss(holder.getAdapterPosition());
    }
}
