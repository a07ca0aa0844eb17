/*
 * Stateless adapter that passes event names and parameter maps straight through to the static
 * Analytics calls, with nothing added, filtered or buffered.
 */
package unnamed;

import java.util.Map;

/**
 * Sends EventSink calls to the static Analytics methods.
 */
final class AnalyticsEventSink implements EventSink {

    @Override
    public final void reportEventWithParams(String event, Map<String, Object> params) {
        Analytics.logEventWithParams(event, params);
    }

    @Override
    public final void reportEvent(String s) {
        Analytics.logEvent(s);
    }
}
