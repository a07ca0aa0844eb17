/*
 * Posted when a row is bound to reset its horizontal scroll to zero.
 */
package unnamed;

final class ResetScrollRunnable implements Runnable {

    final SwipeViewHolder holder;

    ResetScrollRunnable(SwipeViewHolder historyViewHolder) {
        this.holder = historyViewHolder;
    }

    @Override
    public void run() {
        holder.scrollView.setScrollX(0);
    }
}
