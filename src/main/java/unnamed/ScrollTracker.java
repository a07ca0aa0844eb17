/*
 * Turns touch timing and scroll positions into listener events. onTouch measures how long the last
 * touch lasted. onScrolled compares each position with the previous one; once the change exceeds
 * the threshold, it reports a scroll down, or a fling up after a short touch. It reports a stop
 * whenever the position is 0.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ScrollTracker implements View.OnTouchListener, ScrollDetector {
    private final int threshold;
    private long downTime = -1;
    /**
     * Is -1 until a touch ends, and is reset to -1 on each new down, so no fling is reported while
     * a finger is still down.
     */
    private long clickDuration = -1;
    /**
     * Starts at -1, so the first call compares with -1: scrollY 200 with threshold 50 differs by
     * 201 and counts as a scroll down.
     */
    private int lastScrollY = -1;
    @NonNull private final List<ScrollListener> listeners = new ArrayList<>(2);

    public ScrollTracker(final int threshold) {
        this.threshold = threshold;
    }

    public final void clearListeners() {
        this.listeners.clear();
    }

    public final void addListener(@NonNull final ScrollListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(@NonNull final ScrollListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void onScrolled(final int scrollY, final int oldScrollY) {
        // Compares with the last position seen here, not with oldScrollY; a change exactly equal
        // to the threshold does not count.
        final boolean bigScroll = Math.abs(scrollY - lastScrollY) > threshold;

        if(bigScroll) {
            if(scrollY > lastScrollY) {
                for (int i = 0, listeners1Size = listeners.size(); i < listeners1Size; i++) {
                    listeners.get(i).onScrollDown();
                }
            } else {
                // Only touches that lasted from 1 to 109 ms count as a fling.
                if(clickDuration > 0 && clickDuration < 110) {
                    for (int i = 0, listeners1Size = listeners.size(); i < listeners1Size; i++) {
                        listeners.get(i).onFlingUp();
                    }
                }
            }

        }

        if(scrollY == 0) {
            // From API 18 on, every report at position 0 notifies listeners; earlier versions also
            // need a jump of more than 1 from oldScrollY.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                notifyIdle();
            } else {
                if(Math.abs(scrollY - oldScrollY) > 1) {
                    notifyIdle();
                }
            }
        }
        lastScrollY = scrollY;
    }

    private void notifyIdle() {
        // The size is read once, so a listener added during dispatch is not called in that round.
        for(int i = 0, listeners1Size = listeners.size(); i < listeners1Size; i++){
            final ScrollListener listener = listeners.get(i);

            listener.onScrollStopped();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                clickDuration = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(downTime != -1){
                    clickDuration = System.currentTimeMillis() - downTime;
                    downTime = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
        }
        return false;
    }
}
