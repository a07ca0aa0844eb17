/*
 * Sets a wall-clock RTC alarm, which does not wake the device. The broadcast goes out at the first
 * wake-up after the due time.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ru.yandex.searchplugin.BigWidget;

/**
 * Tells the big widget when its data runs stale: an alarm that sends the given action to it after
 * the delay (a later call for the same action replaces the earlier alarm).
 */
public final class DataExpirationScheduler {
    private DataExpirationScheduler() {
    }

    public static void scheduleBroadcast(Context context, String action, long delayMillis) {
        Intent intent = new Intent(context, BigWidget.class).setAction(action);
        // The request code is always 0, so PendingIntents differ only by action. Each action has
        // one alarm, and different actions keep separate alarms.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, operation);
    }
}
