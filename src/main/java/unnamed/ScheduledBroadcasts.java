/*
 * Schedules a one-shot broadcast of the given action at the given delay from now, on the wall
 * clock. Request code 0 with FLAG_UPDATE_CURRENT makes a later call with an equal intent replace
 * the earlier alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ScheduledBroadcasts {
    static void scheduleBroadcast(Context context, String action, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pendingIntent);
    }
}
