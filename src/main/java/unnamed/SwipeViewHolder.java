/*
 * Drives one history row: a horizontal scroll view wrapping a clickable title. Title clicks pass
 * the bound item to the click listener. Touches record where the finger started, and on release
 * the row is either animated to a scroll of its full width and reported as dismissed, or scrolled
 * back.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

public final class SwipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

    HistoryItem item = null;

    final HorizontalScrollView scrollView;
    final TextView titleView;
    final SwipeDismissListener swipeListener;
    private final HistoryItemListener clickListener;

    private float touchStartX = 0;
    /**
     * True until the first DOWN or MOVE of a gesture records touchStartX, so a MOVE arriving
     * without a DOWN still sets the start; gesture end and rebinding set it back to true.
     */
    boolean awaitingTouchDown = true;

    public SwipeViewHolder(View itemView, SwipeDismissListener swipeListener, HistoryItemListener clickListener) {
        super(itemView);
        this.swipeListener = swipeListener;
        this.clickListener = clickListener;
        this.scrollView = (HorizontalScrollView) itemView.findViewById(R.id.scroll);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setOnTouchListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            clickListener.onHistoryItemSelected(item);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                final float newX = event.getRawX();
                if (awaitingTouchDown) {
                    touchStartX = newX;
                    awaitingTouchDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                final float diff = touchStartX - event.getRawX();
                // The smaller threshold decides: width 800 gives 200, so a leftward move of 250
                // dismisses.
                if (diff > 300 || diff > scrollView.getWidth() * 0.25) {
                    final ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", scrollView.getWidth());
                    animator.setDuration(150);
                    animator.addListener(new SwipeAnimatorListener(this));
                    animator.start();
                    break;
                }
            // A short swipe falls through from ACTION_UP to here, as do cancel and other actions.
            default:
                awaitingTouchDown = true;
                scrollView.post(new FullScrollRunnable(this));
                break;
        }
        // Returning false lets the HorizontalScrollView still scroll with the finger.
        return false;
    }
}
