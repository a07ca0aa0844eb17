/*
 * Only the event name is used. The context is used only to reach the tracker's preferences, and
 * nothing is returned or sent.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Reports events to the install-attribution tracker. The tracker's SDK is not part of the app:
 * events are counted in the tracker's preferences, with nothing sent.
 */
public final class EventTracker {
    private EventTracker() {
    }

    /**
     * values is never read, so a null map is accepted.
     */
    public static void trackEvent(Context context, String event, Map<String, Object> values) {
        ReferrerTracker.getPreferences(context).countEvent(event);
    }
}
