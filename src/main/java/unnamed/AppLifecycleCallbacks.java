/*
 * Tracks whether any of the app's activities is visible by counting activity starts against stops.
 * The count is reset to zero when the system reports the UI hidden, and isInForeground reads that
 * count.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Follows the app between foreground and background: counts its started activities and hears
 * when the system hides its UI.
 */
public final class AppLifecycleCallbacks extends ActivityCallbacksAdapter implements ComponentCallbacks2 {
    private int startedActivities;

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative, e.g. when onTrimMemory zeroed it while an
        // activity was still started and that activity later stops.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            startedActivities = 0;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
