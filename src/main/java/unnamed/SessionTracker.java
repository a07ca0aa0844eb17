/*
 * Keeps the last pause as volatile fields, so a check made on another thread sees the latest
 * values; -1 means no pause has been recorded yet.
 */
package unnamed;

import android.app.Activity;

/**
 * Remembers which screen the user left and when, so that coming back to it after a long absence
 * starts again from the home screen.
 */
final class SessionTracker {
    /** Thirty minutes away count as a new visit. */
    static final long RESTART_TIMEOUT = 30 * 60 * 1000L;

    private final AppPreferences settings;
    volatile long pausedAt = -1L;
    volatile String pausedActivityName;

    SessionTracker(AppPreferences settings) {
        this.settings = settings;
    }

    void setPausedAt(long time) {
        // Sets only the time and keeps the last screen name as it was.
        pausedAt = time;
    }

    void savePausedActivity(Activity activity) {
        pausedActivityName = activity.getComponentName().toString();
        pausedAt = System.currentTimeMillis();
    }
}
