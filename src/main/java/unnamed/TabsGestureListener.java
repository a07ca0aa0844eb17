/*
 * Hit-tests taps against the tab offsets the view reports and clamps drags to the width of the
 * content.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yandex.android.websearch.ui.FlowTabsView;

/** Gestures on the tabs header: a tap picks the tab under it, a drag scrolls the header. */
public final class TabsGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final FlowTabsView view;

    public TabsGestureListener(FlowTabsView view, byte unused) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture; otherwise the detector would not go on to report the
        // tap or scroll.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Adds the scroll offset so x is in content coordinates, the same coordinates as the tab
        // offsets.
        int x = (int) e.getX() + view.getScrollX();
        for (int i = 0; ; i++) {
            int start = view.getTabOffset(i);
            int end = view.getTabOffset(i + 1);
            // An offset that does not increase marks the end of the tabs, so a tap past the last
            // tab selects nothing and returns false.
            if (end <= start) {
                return false;
            }
            // Example: offsets 0, 120 and 260 with x 150 stop at i 1, since 120 ≤ 150 < 260, and
            // select tab 1.
            if (x < end) {
                // An x before the first tab's start is consumed without selecting anything.
                if (x >= start) {
                    FlowTabsView.notifySelected(view, i);
                }
                return true;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int max = Math.max(0, FlowTabsView.getContentWidth(view) - view.getWidth());
        // distanceX is the old position minus the new one, so dragging left scrolls right;
        // example: max 300, scrollX 280 and distanceX 40 clamp to 300.
        view.scrollTo(Math.min(max, Math.max(0, view.getScrollX() + (int) distanceX)), 0);
        return true;
    }
}
