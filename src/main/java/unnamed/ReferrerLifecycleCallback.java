/*
 * Forwards every activity resume to the tracker with the application. onAppOpened's enabled check
 * makes only the first resume count; later ones do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Enables the attribution tracker when the first screen of the run is shown.
 */
final class ReferrerLifecycleCallback extends ActivityCallbacksAdapter {
    private final ReferrerTracker tracker;
    private final Application application;

    ReferrerLifecycleCallback(ReferrerTracker tracker, Application application) {
        this.tracker = tracker;
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.onAppOpened(application);
    }
}
