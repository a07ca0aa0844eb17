/*
 * Sets and cancels one-shot wall-clock alarms that fire the assistant service's two
 * data-collection pending intents, one for the widget and one for the notification bar. Each
 * schedule call first cancels the matching intent and then sets the new alarm. It also records in
 * a volatile flag that an alarm is pending, so later non-forced calls are ignored until a cancel
 * or a forced call clears the way.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import ru.yandex.searchplugin.assistant.AssistantService;

public final class AlarmScheduler {
    private final Context context;
    private final AlarmManager alarmManager;
    private volatile boolean widgetScheduled = false;
    private volatile boolean notificationScheduled = false;

    /**
     * Package-level entry point; the byte argument is not read.
     */
    AlarmScheduler(Context context, byte ignored) {
        this(context);
    }

    private AlarmScheduler(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * From KITKAT on, plain set may be batched and delayed, so setExact keeps the trigger time;
     * older releases are exact with set. RTC alarms do not wake a sleeping device.
     */
    private void setAlarm(long time, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.alarmManager.setExact(AlarmManager.RTC, time, operation);
        } else {
            this.alarmManager.set(AlarmManager.RTC, time, operation);
        }
    }

    public final void scheduleWidgetUpdate(long triggerAtTime, boolean force) {
        // Example: with the flag already true and force false, the call returns without touching
        // the alarm, so the earlier trigger time stays.
        if (!widgetScheduled || force) {
            this.cancelWidgetUpdate();
            new StringBuilder("Scheduling widget data collection, triggerAt [").append(triggerAtTime).append("]");
            this.setAlarm(triggerAtTime, AssistantService.getCollectNewDataIntent(this.context));
            this.widgetScheduled = true;
        }
    }

    public final void cancelWidgetUpdate() {
        this.alarmManager.cancel(AssistantService.getCollectNewDataIntent(this.context));
        this.widgetScheduled = false;
    }

    public final void scheduleNotification(long triggerAtTime, boolean force) {
        if (!notificationScheduled || force) {
            this.cancelNotification();
            this.setAlarm(triggerAtTime, AssistantService.getCollectNewDataBarIntent(this.context));
            notificationScheduled = true;
        }
    }

    /**
     * Cancels both pending intents and clears both flags, so the next non-forced schedule of
     * either kind goes through.
     */
    public final void cancelAll() {
        cancelWidgetUpdate();
        cancelNotification();
    }

    public final void cancelNotification() {
        PendingIntent pendingIntent = AssistantService.getCollectNewDataBarIntent(this.context);
        this.alarmManager.cancel(pendingIntent);
        notificationScheduled = false;
    }
}
