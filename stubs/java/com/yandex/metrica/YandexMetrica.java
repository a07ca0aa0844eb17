/* Stand-in for the metrics SDK (com.yandex.metrica), which can't be had: only the members the app calls. Events are counted in memory. */
package com.yandex.metrica;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {
    private static final List<String> sEvents = new ArrayList<>();

    private YandexMetrica() {
    }

    /**
     * These do nothing here, unlike the SDK, whose activity callbacks track sessions.
     */
    public static void onResumeActivity(Activity activity) {
    }

    public static void onPauseActivity(Activity activity) {
    }

    /**
     * Events stay in this list and are never sent, unlike the SDK, which reports them.
     */
    public static synchronized void reportEvent(String eventName) {
        sEvents.add(eventName);
    }

    public static synchronized void reportEvent(String eventName, Map<String, Object> params) {
        sEvents.add(eventName + (params == null ? "" : params.toString()));
    }
}
