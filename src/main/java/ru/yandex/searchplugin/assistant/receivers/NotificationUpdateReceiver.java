/*
 * Refreshes the notification on a broadcast only when notifications are enabled, the network is
 * available and the throttle time has been reached; each refresh moves that time forward.
 */
package ru.yandex.searchplugin.assistant.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;

import unnamed.NetworkUtils;
import unnamed.WidgetUpdater;

public class NotificationUpdateReceiver extends BroadcastReceiver {

    /**
     * Holds the earliest time for the next update, not the time of the last one. It is static, so
     * it lives per process and starts at 0, letting the first broadcast through. Example: with a
     * 60000 ms interval and an update at 1000, broadcasts before 61000 are ignored.
     */
    private static long lastUpdateMillis;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final long currentTimeMillis = System.currentTimeMillis();
        final boolean updateNotification = NotificationPreferences.isNotificationEnabled() &&
                currentTimeMillis >= lastUpdateMillis &&
                NetworkUtils.isNetworkAvailable(context);
        if (updateNotification) {
            WidgetUpdater.getInstance(context).updateNotification();
            // The next update is allowed only after NotificationService.updateInterval milliseconds have passed
            // since this one.
            lastUpdateMillis = NotificationService.updateInterval + currentTimeMillis;
        }
    }
}
