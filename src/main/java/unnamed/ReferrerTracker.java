/*
 * A process-wide singleton. The device id and referrer live in TrackerPreferences, which is read
 * anew on each call. onAppOpened sets enabled once and sends app_open. invokeTrackerLater and
 * searchEventValues build values for EventTracker, and createReferrerProvider exposes the stored
 * referrer as a request parameter read on demand.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Provider;

/**
 * The install-attribution tracker: keeps the install referrer and its own device id, is enabled
 * once the app's first screen opens, and reports the app's identity and searches through
 * EventTracker.
 */
public final class ReferrerTracker {
    private static final ReferrerTracker INSTANCE = new ReferrerTracker();
    private static final long IDENTITY_DELAY_MS = 1000;

    /** Set when the first activity of the run resumes (ReferrerLifecycleCallback). */
    public volatile boolean enabled;

    private ReferrerTracker() {
    }

    public static ReferrerTracker getInstance() {
        return INSTANCE;
    }

    public static TrackerPreferences getPreferences(Context context) {
        return new TrackerPreferences(context);
    }

    /** The tracker's id for this install, made on first use. */
    public synchronized String getDeviceId(Context context) {
        // Synchronized so two concurrent first calls can't each make and store a different id.
        TrackerPreferences preferences = getPreferences(context);
        String deviceId = preferences.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID's 36 characters lose their four dashes, leaving 32 hex digits. A null
            // or empty stored id counts as missing.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.setDeviceId(deviceId);
        }
        return deviceId;
    }

    /** Reports the app's uuid and device id a moment later, on the main thread. */
    public void invokeTrackerLater(final Context context, final IdentityInfo identity) {
        // The application context is used so the delayed runnable doesn't hold the caller's
        // context.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> values = new HashMap<>();
                // The identity fields are read when the runnable runs, one second later, not when
                // it is posted.
                values.put("uuid", identity.uuid);
                values.put("device_id", identity.deviceId);
                EventTracker.trackEvent(appContext, "identity", values);
            }
        }, IDENTITY_DELAY_MS);
    }

    void onAppOpened(Context context) {
        // Only the first call per process sends app_open, because nothing here resets enabled.
        if (!enabled) {
            enabled = true;
            EventTracker.trackEvent(context, "app_open", Collections.<String, Object>emptyMap());
        }
    }

    /** The install referrer as a request parameter, when there is one. */
    public static Provider<Map<String, String>> createReferrerProvider(Context context) {
        final Context appContext = context.getApplicationContext();
        return new Provider<Map<String, String>>() {
            @Override
            public Map<String, String> get() {
                // Read on every get(), so a referrer stored after the provider was made is still
                // picked up. A missing or empty referrer gives an empty map.
                String referrer = getPreferences(appContext).getReferrer();
                return TextUtils.isEmpty(referrer)
                        ? Collections.<String, String>emptyMap()
                        : Collections.singletonMap("referrer", referrer);
            }
        };
    }

    /**
     * Returns a new mutable map on each call, so the caller can add values before tracking.
     */
    public static Map<String, Object> searchEventValues(String query) {
        Map<String, Object> values = new HashMap<>();
        values.put("search_string", query);
        return values;
    }
}
