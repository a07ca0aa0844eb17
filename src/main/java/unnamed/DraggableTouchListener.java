/*
 * Passes every touch on the button to its gesture detector so long presses are recognised, without
 * consuming the event.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/* package */ final class DraggableTouchListener implements View.OnTouchListener {
    /* package */ @NonNull final DraggableButton button;
    /* package */ @NonNull final GestureDetector detector;

    DraggableTouchListener(@NonNull final DraggableButton button, @NonNull final GestureDetector gestureDetector) {
        this.button = button;
        this.detector = gestureDetector;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false lets the button's own onTouchEvent run as well, and that method does the
        // dragging and the click handling.
        return false;
    }
}
