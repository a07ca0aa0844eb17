/*
 * Lifecycle callbacks that pass every activity start and stop in the application to the listener,
 * unfiltered and in the order the platform reports them. All other events stay empty, as inherited
 * from ActivityCallbacksAdapter.
 */
package unnamed;

import android.app.Activity;

/**
 * Hands the application's activity start and stop events to an AnalyticsListener.
 */
final class ActivityListenerCallbacks extends ActivityCallbacksAdapter {
    final ActivityCallbackRegistry registry;
    private final AnalyticsListener listener;

    ActivityListenerCallbacks(ActivityCallbackRegistry registry, AnalyticsListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        listener.onActivityStarted(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        listener.onActivityStopped(activity);
    }
}
