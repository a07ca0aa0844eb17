/*
 * Static facade that forwards analytics events and activity start and stop notifications to the
 * shared AnalyticsListenerHub instance, turning event parameter values into strings first.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    public static final EventSink listener = new AnalyticsEventSink();

    public static void logEventWithParams(String event, Map<String, Object> params) {
        // Each value goes through String.valueOf, so a null value reaches the hub as the text
        // "null" and {count=3} arrives as {count="3"}.
        final Map<String, String> stringParams = new HashMap<>(params.size());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            stringParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsListenerHub.getInstance().onEventWithParams(event, stringParams);
    }

    public static void logEvent(String s) {
        AnalyticsListenerHub.getInstance().onEvent(s);
    }

    public static void startActivityTracking(Activity activity) {
        AnalyticsListenerHub.getInstance().onActivityStarted(activity);
    }

    public static void stopActivityTracking(Activity activity) {
        AnalyticsListenerHub.getInstance().onActivityStopped(activity);
    }
}
