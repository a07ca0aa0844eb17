/*
 * Clears the controller's suppressed flag on every touch of the web view, so scroll reactions
 * resume.
 */
package unnamed;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

/* package */ final class InteractionResetListener implements View.OnTouchListener {
    private final HeaderVisibilityController controller;

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        controller.suppressed = false;
        // Returning false leaves the touch for the web view to handle as usual.
        return false;
    }

    private InteractionResetListener(@NonNull final HeaderVisibilityController controller) {
        this.controller = controller;
    }

    @NonNull
    @CheckResult
    public static View.OnTouchListener create(@NonNull final HeaderVisibilityController controller) {
        return new InteractionResetListener(controller);
    }
}
