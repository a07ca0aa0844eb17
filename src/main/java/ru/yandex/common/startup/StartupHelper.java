/*
 * Keeps the application context set by initialize and uses it in createRequest to add the device
 * id to each new startup request. Before initialize runs, requests carry only the host and
 * app_version.
 */
package ru.yandex.common.startup;

import android.content.Context;
import android.provider.Settings;

/**
 * Builds the library's startup request: the app's version, its clid and its device id, for the
 * startup host.
 */
public final class StartupHelper {
    private static Context sContext;

    private StartupHelper() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static StartupRequest createRequest(String host, String version) {
        // Each call builds a new request with a null uuid; app_version always goes into the
        // app-version group.
        StartupRequest request = new StartupRequest(null, (byte) 0);
        request.host = host;
        StartupRequest.appVersionParams(request).put("app_version", version);
        if (sContext != null) {
            StartupRequest.deviceIdParams(request).put("android_id",
                    Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return request;
    }
}
