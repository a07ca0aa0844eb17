package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Static entry points to the analytics reporter.
 */
public final class Analytics {

    public static final EventSink listener = new AnalyticsEventSink();

    public static void logEventWithParams(String event, Map<String, Object> params) {
        // Values are turned into strings with String.valueOf, so null values become "null".
        final Map<String, String> stringParams = new jb<>(params.size());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            stringParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsReporter.getInstance().reportEvent(event, stringParams);
    }

    public static void logEvent(String s) {
        AnalyticsReporter.getInstance().reportEvent(s);
    }

    public static void startActivityTracking(Activity activity) {
        AnalyticsReporter.getInstance().onActivityStart(activity);
    }

    public static void stopActivityTracking(Activity activity) {
        AnalyticsReporter.getInstance().onActivityStop(activity);
    }
}
