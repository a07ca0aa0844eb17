/*
 * Stand-in for the metrics SDK (com.yandex.metrica), which can't be had: only the members the app calls.
 * It keeps the clids it was configured with and hands out a device id and uuid made once and kept in
 * the app's preferences.
 */
package com.yandex.metrica;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class YandexMetricaInternal {
    private static final Map<String, String> sClids = new HashMap<>();

    private YandexMetricaInternal() {
    }

    public static synchronized void initialize(Context context, YandexMetricaInternalConfig config) {
        sClids.clear();
        sClids.putAll(config.clids);
    }

    public static void initialize(Context context) {
    }

    public static synchronized Map<String, String> getClids() {
        return new HashMap<>(sClids);
    }

    /**
     * Both ids are made locally and the callback runs at once without failing, whereas the SDK
     * gets them through its startup request.
     */
    public static void requestStartupIdentifiers(Context context, IIdentifierCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("metrica_stand_in", Context.MODE_PRIVATE);
        if (!prefs.contains("uuid")) {
            prefs.edit().putString("uuid", UUID.randomUUID().toString().replace("-", ""))
                    .putString("device_id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        Map<String, String> result = new HashMap<>();
        result.put("yandex_mobile_metrica_uuid", prefs.getString("uuid", null));
        result.put("yandex_mobile_metrica_device_id", prefs.getString("device_id", null));
        callback.onReceive(result);
    }
}
