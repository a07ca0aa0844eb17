/*
 * Thin wrapper over one private SharedPreferences file; every write uses apply, so it is saved in
 * the background and may be lost if the process dies right after.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the install-attribution tracker keeps between runs (file "tracker"): the install referrer,
 * the tracker's device id, whether the first search was reported, and the events it reported.
 */
public final class TrackerPreferences {
    private final SharedPreferences prefs;

    TrackerPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tracker", Context.MODE_PRIVATE);
    }

    /** Keeps the referrer of the install; a missing referrer leaves the stored one. */
    public void onReferrerReceived(String referrer) {
        if (referrer != null) {
            prefs.edit().putString("referrer", referrer).apply();
        }
    }

    public String getReferrer() {
        // Null until a referrer has been received.
        return prefs.getString("referrer", null);
    }

    public boolean isFirstSearchTracked() {
        return prefs.getBoolean("first_search_tracked", false);
    }

    public void setFirstSearchTracked(boolean tracked) {
        prefs.edit().putBoolean("first_search_tracked", tracked).apply();
    }

    String getDeviceId() {
        // Null until setDeviceId is first called.
        return prefs.getString("device_id", null);
    }

    void setDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }

    int getEventCount(String event) {
        // Counts are stored under "event_" plus the event name; an event never counted gives zero.
        return prefs.getInt("event_" + event, 0);
    }

    void countEvent(String event) {
        // Reads then writes, for example a stored 2 becomes 3; calls for one event must not
        // overlap across threads or an increment can be lost.
        prefs.edit().putInt("event_" + event, getEventCount(event) + 1).apply();
    }
}
