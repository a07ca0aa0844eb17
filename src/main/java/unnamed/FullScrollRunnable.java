/*
 * Posted to a row's scroll view to scroll it fully toward FOCUS_LEFT, snapping back a partly
 * swiped row.
 */
package unnamed;

import android.view.View;

final class FullScrollRunnable implements Runnable {

    final SwipeViewHolder holder;
    final int direction;

    FullScrollRunnable(SwipeViewHolder historyViewHolder) {
        this.holder = historyViewHolder;
        this.direction = View.FOCUS_LEFT;
    }

    @Override
    public void run() {
        holder.scrollView.fullScroll(direction);
    }
}
