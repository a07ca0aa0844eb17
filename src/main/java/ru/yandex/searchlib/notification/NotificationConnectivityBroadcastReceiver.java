/*
 * Restarts the notification service on each broadcast it receives, but only while notifications
 * are enabled in preferences. The intent's action and extras are not read.
 */
package ru.yandex.searchlib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationConnectivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NotificationPreferences.isNotificationEnabled()) {
            NotificationService.startForCurrentApp();
        }
    }
}
