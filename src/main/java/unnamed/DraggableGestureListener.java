/*
 * Turns a long press into a toggle of the button's drag mode and swaps its background, so the two
 * modes look different.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;

/* package */ final class DraggableGestureListener extends GestureDetector.SimpleOnGestureListener {
    @NonNull /* package */ final DraggableButton button;
    /**
     * Holds whichever background is not shown; it starts as plain red, which appears on the first
     * long press, and the next long press brings the old one back.
     */
    private Drawable swapDrawable = new ColorDrawable(Color.RED);

    DraggableGestureListener(@NonNull final DraggableButton button) {
        this.button = button;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        button.draggable = !button.draggable;

        final Drawable tmp = swapDrawable;
        swapDrawable = button.getBackground();
        button.setBackgroundDrawable(tmp);
    }
}
