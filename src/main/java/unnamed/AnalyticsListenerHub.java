/*
 * Process-wide AnalyticsListener that passes each callback on to every registered listener, in
 * registration order. AnalyticsListenerHubHolder builds the single instance the first time
 * getInstance reads it. Registration and dispatch share the hub's lock, so listener callbacks run
 * while that lock is held.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalyticsListenerHub implements AnalyticsListener {
	private List<AnalyticsListener> listeners = new ArrayList<>();

	/**
	 * Package-visible so AnalyticsListenerHubHolder can build the instance; the byte argument is
	 * ignored.
	 */
	AnalyticsListenerHub(byte unused) {
		this();
	}

	public static AnalyticsListenerHub getInstance() {
		return AnalyticsListenerHubHolder.INSTANCE;
	}

	private AnalyticsListenerHub() {
	}

	/**
	 * Duplicates, judged by equals, are skipped, so a listener is called at most once per event.
	 */
	public synchronized void addListener(AnalyticsListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public synchronized void onActivityStarted(Activity activity) {
		for (AnalyticsListener listener : listeners) {
			listener.onActivityStarted(activity);
		}
	}

	@Override
	public synchronized void onActivityStopped(Activity activity) {
		for (AnalyticsListener listener : listeners) {
			listener.onActivityStopped(activity);
		}
	}

	@Override
	public synchronized void onEvent(String category) {
		for (AnalyticsListener listener : listeners) {
			listener.onEvent(category);
		}
	}

	@Override
	public synchronized void onEventWithParams(String category, Map<String, String> params) {
		for (AnalyticsListener listener : listeners) {
			listener.onEventWithParams(category, params);
		}
	}
}
