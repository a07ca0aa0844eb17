/*
 * Click handler that first runs an optional caller listener and then hands a fixed Actionable to a
 * navigator. Instances are built only through the static factory.
 */
package unnamed;

import android.view.View;

import ru.yandex.viewport.Actionable;

final class ActionableClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final ActionNavigator tracker;
    private final Actionable actionable;

    private ActionableClickListener(View.OnClickListener listener, ActionNavigator tracker, Actionable actionable) {
        this.listener = listener;
        this.tracker = tracker;
        this.actionable = actionable;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        // This runs after the wrapped listener, so the caller's own handling happens before
        // navigation. The navigator must be non-null, or this call throws.
        tracker.open(actionable);
    }

    public static View.OnClickListener create(View.OnClickListener listener, ActionNavigator trackedActionNavigator, Actionable actionable) {
        return new ActionableClickListener(listener, trackedActionNavigator, actionable);
    }
}
