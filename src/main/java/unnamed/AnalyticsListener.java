/*
 * Callbacks for activity start and stop, and for named events with or without string parameters.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public interface AnalyticsListener {
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
    void onEvent(String category);
    void onEventWithParams(String category, Map<String, String> params);
}
