package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;

/* package */ final class DraggableButton extends Button {
    /**
     * Offset from the finger's raw position to the view position, captured on ACTION_DOWN.
     */
    private float downX = 0;
    private float downY = 0;

    boolean draggable;

    public DraggableButton(final Context context) {
        super(context);
        GestureDetector gestureDetector =  new GestureDetector(context, new DraggableGestureListener(this));
        setOnTouchListener(new DraggableTouchListener(this, gestureDetector));
    }

    /**
     * While dragging, the view follows the finger with zero-duration animations; touch handling
     * still goes to Button.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Taken on every down, since the long press that turns dragging on comes later in
                // the same gesture. Raw coordinates are used so the offset stays valid while the
                // view itself moves.
                downX = getX() - event.getRawX();
                downY = getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggable) {
                    animate().x(event.getRawX() + downX)
                            .y(event.getRawY() + downY)
                            .setDuration(0)
                            .start();
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
