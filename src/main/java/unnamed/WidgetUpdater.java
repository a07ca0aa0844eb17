/*
 * Process-wide scheduler for widget and notification-bar data refreshes, working from times stored
 * in widget and notification preferences. scheduleUpdate and updateNotification start collection
 * now when the stored time has passed, or else set an alarm for that time. setScheduledTime stores
 * a card lifetime and resets the failure interval. backoffUpdate and scheduleNotificationRefresh
 * grow a failure interval by doubling, up to a cap. computeInterval derives the card lifetime from
 * per-card intervals.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.yandex.se.viewport.Card;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchplugin.BigWidget;
import ru.yandex.searchplugin.assistant.AssistantService;

public class WidgetUpdater {

    private static volatile WidgetUpdater instance;
    /**
     * Interval bounds in milliseconds: one minute is the floor for computed card lifetimes, twenty
     * minutes the fallback and cap, and fifteen seconds the first backoff step.
     */
    private static final long DEFAULT_INTERVAL = TimeUnit.MINUTES.toMillis(1L);
    private static final long MAX_INTERVAL = TimeUnit.MINUTES.toMillis(20L);
    private static final long MIN_INTERVAL = TimeUnit.SECONDS.toMillis(15L);

    static final long REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(10L);
    static final long NOTIFICATION_INTERVAL = TimeUnit.MINUTES.toMillis(10L);


    private final Context context;
    private final WidgetPreferences preferences;
    public final AlarmScheduler alarmScheduler;
    private final ViewportStorage viewportStorage;

    public static WidgetUpdater getInstance(Context context) {
        if (instance == null) {
            synchronized (WidgetUpdater.class) {
                if (instance == null) {
                    instance = new WidgetUpdater(context);
                }
            }
        }
        return instance;
    }

    private WidgetUpdater(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = WidgetPreferences.getInstance(context);
        this.alarmScheduler = new AlarmScheduler(context, (byte) 0);
        this.viewportStorage = ViewportStorage.getInstance(context);
    }

    public final void scheduleUpdate(boolean ignoreThrottle, boolean d2Update) {
        // Nothing is scheduled when BigWidget reports no widgets or the keyguard restricts input.
        if (BigWidget.hasWidgets(this.context) && !((KeyguardManager) this.context.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            long delta = this.preferences.getScheduledUpdateTime() - Clock.getCurrent().nowMillis();
            // Collection starts at once when forced, when the stored time is past, or when no
            // cards are stored; delta plus now gives back the stored time for the alarm. Example:
            // stored 5,000 and now 3,000 give delta 2,000 and an alarm at 5,000.
            if (d2Update || ignoreThrottle || delta < 0 || this.viewportStorage.getCount() == 0) {
                AssistantService.startCollectNewData(this.context, ignoreThrottle);
            } else if (NetworkUtils.isNetworkAvailable(this.context)) {
                this.alarmScheduler.scheduleWidgetUpdate(delta + Clock.getCurrent().nowMillis(), false);
            }
        }
    }

    public final void updateNotification() {
        boolean enabled = true;
        if (!(NotificationPreferences.isNotificationEnabled() && NetworkUtils.isNetworkAvailable(this.context))) {
            enabled = false;
        }
        if (enabled) {
            long delta = NotificationPreferences.getBarScheduledUpdateTime() - Clock.getCurrent().nowMillis();
            // A past time starts bar collection now; a future one sets a non-forced alarm for it.
            if (delta < 0) {
                AssistantService.startCollectNewDataBar(this.context);
            } else {
                this.alarmScheduler.scheduleNotification(delta + Clock.getCurrent().nowMillis(), false);
            }
        }
    }

    final void setScheduledTime(long delta) {
        this.preferences.setIncorrectUpdateInterval(0L);
        // -1 marks an unknown lifetime: zero is stored as the lifetime and the next update time is
        // set to now, with no alarm.
        if (delta == -1) {
            this.preferences.setCurrentCardsTtl(0L);
            scheduleAlarm(0L, false);
            return;
        }
        this.preferences.setCurrentCardsTtl(delta);
        scheduleAlarm(delta, true);
    }

    final void backoffUpdate() {
        long currentCardsTtl = this.preferences.getCurrentCardsTtl();
        // A lifetime of zero or less is replaced by MAX_INTERVAL as the cap.
        if (currentCardsTtl <= 0) {
            currentCardsTtl = MAX_INTERVAL;
        }
        long interval = this.preferences.getIncorrectUpdateInterval();
        // Example: the stored interval goes from 0 to 15 s, then doubles to 30 s; with a 45 s
        // lifetime, the next doubling to 60 s is held at 45 s.
        if (interval < MIN_INTERVAL) {
            interval = MIN_INTERVAL;
        } else {
            interval *= 2;
            if (interval > currentCardsTtl) {
                interval = currentCardsTtl;
            }
        }
        this.preferences.setIncorrectUpdateInterval(interval);
        scheduleAlarm(interval, true);
    }

    private void scheduleAlarm(long time, boolean schedule) {
        new StringBuilder("setWidgetScheduledUpdateTime: time = ").append(time).append(", scheduleAlarm = ").append(schedule);
        // The stored time is absolute, now plus the offset, and is saved whether or not an alarm
        // is set.
        long scheduledTime = Clock.getCurrent().nowMillis() + time;
        this.preferences.setScheduledUpdateTime(scheduledTime);
        if (schedule) {
            this.alarmScheduler.scheduleWidgetUpdate(scheduledTime, true);
        }
    }

    /**
     * Only preferences change here; no alarm is set. Example: 0 becomes 15 s, then 30 s, 1, 2, 4
     * and 8 min, and is then held at 10 min.
     */
    static void scheduleNotificationRefresh() {
        long barUpdateInterval = NotificationPreferences.getBarCurrentUpdateInterval();
        if (barUpdateInterval < MIN_INTERVAL) {
            barUpdateInterval = MIN_INTERVAL;
        } else {
            barUpdateInterval *= 2;
            if (barUpdateInterval > REFRESH_INTERVAL) {
                barUpdateInterval = REFRESH_INTERVAL;
            }
        }
        NotificationPreferences.setBarCurrentUpdateInterval(barUpdateInterval);
        NotificationPreferences.setBarScheduledUpdateTime(barUpdateInterval + Clock.getCurrent().nowMillis());
    }

    static long computeInterval(Collection<Card> cards, Map<Integer, Long> updateIntervals) {
        if (CollectionUtils.isEmpty(updateIntervals)) {
            return MAX_INTERVAL;
        }
        // Takes the smallest interval among cards that have one and raises it to at least
        // DEFAULT_INTERVAL. If no card has an entry, the sentinel stays and MAX_INTERVAL is
        // returned. Example: intervals of 30 s and 5 min give 1 min; no matches give 20 min.
        long interval = Long.MAX_VALUE;
        if (CollectionUtils.isNotEmpty(cards)) {
            for (Card card : cards) {
                Long timeToLive = updateIntervals.get(card.getId());
                interval = timeToLive != null ? Math.min(timeToLive, interval) : interval;
            }
        }
        if (interval < DEFAULT_INTERVAL) {
            interval = DEFAULT_INTERVAL;
        }
        return interval == Long.MAX_VALUE ? MAX_INTERVAL : interval;
    }
}
