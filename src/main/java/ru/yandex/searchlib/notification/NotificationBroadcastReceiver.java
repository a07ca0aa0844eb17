/*
 * Reacts to system broadcasts by restarting the notification service for the current app. A locale
 * change also clears the cached weather and traffic descriptions and resets the scheduled bar
 * update time, so the next run produces text in the new language. Boot and external-storage
 * broadcasts change no stored state.
 */
package ru.yandex.searchlib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        new StringBuilder().append(context.getPackageName()).append(" onReceive");
        if (intent != null) {
            new StringBuilder().append(context.getPackageName()).append(" RECEIVE ACTION: ").append(intent.getAction());
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new StringBuilder().append(context.getPackageName()).append(" ACTION_BOOT_COMPLETED");
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(intent.getAction())) {
            new StringBuilder().append(context.getPackageName()).append(" ACTION_EXTERNAL_APPLICATIONS_AVAILABLE");
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // Resets the schedule to 0 rather than to the getter's default of -1. The cleared
            // descriptions then read back as null.
            NotificationPreferences.setBarScheduledUpdateTime(0L);
            NotificationPreferences.setWeatherDescription(null);
            NotificationPreferences.setTrafficDescription(null);
        }

        // Runs for every action, not only the three checked above.
        NotificationService.startForCurrentApp();
    }
}
