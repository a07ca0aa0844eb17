/*
 * Runs widget and notification data collection and image cache clean-up as queued work on one
 * background worker thread. Callers build intents or pending intents with the static helpers.
 * onStartCommand runs on the main thread: it drops a collect request when a matcher finds an
 * equivalent one still recorded, records the rest in pendingIntents under lock, and hands them to
 * the IntentService queue. onHandleIntent dispatches by action and then removes the intent from
 * that shared list. Each creation of the service also re-arms the repeating clean-up alarm.
 */
package ru.yandex.searchplugin.assistant;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchplugin.BigWidget;

import unnamed.ActionIntentMatcher;
import unnamed.AppComponent;
import unnamed.BookmarksViewportProvider;
import unnamed.DefaultViewportUpdater;
import unnamed.ImageLoader;
import unnamed.IntentMatcher;
import unnamed.SearchComponents;
import unnamed.WidgetUpdater;

public class AssistantService extends IntentService {

    /**
     * The cache clean-up alarm first fires at the next 12-hour mark of the wall clock and then
     * repeats about every 12 hours.
     */
    private static final long CLEAN_UP_CACHE_INTERVAL = 12 * DateUtils.HOUR_IN_MILLIS;

    /**
     * These two collect actions have matchers below, so duplicate requests for either are rejected
     * in onStartCommand.
     */
    private static final String ACTION_COLLECT_NEW_DATA = "ru.yandex.searchplugin.next.action.COLLECT_NEW_DATA";
    private static final String ACTION_COLLECT_NEW_DATA_BAR = "ru.yandex.searchplugin.next.action.COLLECT_NEW_DATA_BAR";
    /**
     * The clean-up action has no matcher, so every clean-up request is queued even when one is
     * already waiting.
     */
    private static final String ACTION_YANDEX_CLEAN_UP_CACHE = "ru.yandex.searchplugin.next.action.YANDEX_CLEAN_UP_CACHE_ACTION";
    private static final String QUERY_BY_USER = "by_user";

    /**
     * Each anonymous matcher supplies only its action string to ActionIntentMatcher, whose
     * matching logic decides what counts as the same request.
     */
    private static final IntentMatcher collectNewDataMatcher = new ActionIntentMatcher() {
        @Override
        public final String getAction() {
            return ACTION_COLLECT_NEW_DATA;
        }
    };
    private static final IntentMatcher collectDataBarMatcher = new ActionIntentMatcher() {
        @Override
        public final String getAction() {
            return ACTION_COLLECT_NEW_DATA_BAR;
        }
    };
    /**
     * onStartCommand checks these in order; an intent whose action matches none of them is never
     * compared with pending intents.
     */
    private final IntentMatcher[] matchers = {collectNewDataMatcher, collectDataBarMatcher};

    /**
     * Guards pendingIntents, which onStartCommand changes on the main thread and onHandleIntent
     * changes on the IntentService worker thread.
     */
    private final Object lock = new Object();
    private final List<Intent> pendingIntents = new ArrayList<>(8);

    /**
     * Request code 0 and a fixed action make every call return the same PendingIntent, which is
     * what lets onCreate replace the earlier alarm instead of adding another.
     */
    public static PendingIntent getCleanUpCacheIntent(final Context context) {
        final Intent intent = new Intent(context, AssistantService.class);
        intent.setAction(ACTION_YANDEX_CLEAN_UP_CACHE);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getCollectNewDataIntent(final Context context) {
        // Always a non-user request (by_user=false); because the data URI differs, this
        // PendingIntent is distinct from one built for by_user=true.
        return PendingIntent.getService(context, 0, createCollectNewDataIntent(context, false), 0);
    }

    public static void startCollectNewData(final Context context, final boolean byUser) {
        context.startService(createCollectNewDataIntent(context, byUser));
    }

    private static Intent createCollectNewDataIntent(final Context context, final boolean byUser) {
        final Intent intent = new Intent(context, AssistantService.class);
        intent.setAction(ACTION_COLLECT_NEW_DATA);
        // The data URI carries the by_user flag, e.g. //<package>/assistant?by_user=true for a
        // user request, and isByUser reads it back.
        intent.setData(new Uri.Builder()
                .authority(context.getPackageName())
                .appendEncodedPath("assistant")
                .appendQueryParameter(QUERY_BY_USER, String.valueOf(byUser))
                .build());

        return intent;
    }

    public static PendingIntent getCollectNewDataBarIntent(final Context context) {
        return PendingIntent.getService(context, 0, createCollectNewDataBarIntent(context), 0);
    }

    public static void startCollectNewDataBar(final Context context) {
        context.startService(createCollectNewDataBarIntent(context));
    }

    private static Intent createCollectNewDataBarIntent(final Context context) {
        final Intent intent = new Intent(context, AssistantService.class);
        intent.setAction(ACTION_COLLECT_NEW_DATA_BAR);

        return intent;
    }

    /**
     * Returns false for a null intent, a missing data URI or a missing by_user parameter;
     * Uri.getBooleanQueryParameter treats "false" and "0" as false and any other present value as
     * true.
     */
    public static boolean isByUser(final Intent intent) {
        boolean byUser = false;
        if (intent != null) {
            final Uri uri = intent.getData();
            if (uri != null) {
                byUser = uri.getBooleanQueryParameter(QUERY_BY_USER, false);
            }
        }
        return byUser;
    }

    public AssistantService() {
        super("AssistantService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // This runs on every service creation and replaces the earlier alarm (the PendingIntent is
        // the same). Every creation sets the same first trigger, the next 12-hour mark of the wall
        // clock, so a later creation does not push the clean-up further on.
        final long now = System.currentTimeMillis();
        // Marks are counted from the epoch in UTC, not local time: if now is 5 hours past such a
        // mark, the first trigger comes 7 hours later.
        am.setInexactRepeating(AlarmManager.RTC,
                now - now % CLEAN_UP_CACHE_INTERVAL + CLEAN_UP_CACHE_INTERVAL,
                CLEAN_UP_CACHE_INTERVAL,
                getCleanUpCacheIntent(this));
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // There is nothing to queue for a null intent, and START_NOT_STICKY keeps the system from
        // restarting the service for it.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        synchronized (lock) {
            for (final IntentMatcher matcher : matchers) {
                // For an incoming collect intent, any recorded intent that the same matcher does
                // not report as non-matching counts as a duplicate. This holds whether it is still
                // queued or already running, because entries leave the list only after handling
                // ends.
                if (matcher.matches(intent)) {
                    for (final Intent pendingIntent : pendingIntents) {
                        if (!matcher.isNotMatching(pendingIntent)) {
                            new StringBuilder().append("Reject incoming intent [").append(intent)
                                    .append("], because we already scheduled ").append("the same intent [").append(pendingIntent).append("]");
                            // Returning here skips super.onStartCommand, so the rejected intent
                            // never reaches onHandleIntent and is never recorded.
                            return START_NOT_STICKY;
                        }
                    }
                }
            }

            // The intent is recorded before it is handed to the queue, so a second request
            // arriving before the first is handled is already seen as a duplicate.
            pendingIntents.add(intent);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            final AppComponent appComponent = SearchComponents.getSearchComponent(getApplicationContext());
            switch (action) {
                case ACTION_COLLECT_NEW_DATA: {
                    final Context context = getApplicationContext();
                    final WidgetUpdater widgetUpdater = WidgetUpdater.getInstance(context);
                    // Data is collected only while at least one big widget exists, otherwise the
                    // scheduled widget update is cancelled. The intent is passed on so the
                    // provider sees the by_user flag.
                    if (BigWidget.hasWidgets(context)) {
                        new BookmarksViewportProvider(context, appComponent.getLocationProvider(),
                                appComponent.getHttpClient()).update(intent);
                    } else {
                        widgetUpdater.alarmScheduler.cancelWidgetUpdate();
                    }
                    break;
                }
                case ACTION_COLLECT_NEW_DATA_BAR: {
                    final WidgetUpdater widgetUpdater = WidgetUpdater.getInstance(getApplicationContext());
                    // Bar data is fetched only while the notification is enabled; otherwise the
                    // scheduled notification update is cancelled.
                    if (NotificationPreferences.isNotificationEnabled()) {
                        new DefaultViewportUpdater(getApplicationContext(), appComponent.getImageLoader(), appComponent.getLocationProvider(), appComponent.getHttpClient()).update(intent);
                    } else {
                        widgetUpdater.alarmScheduler.cancelNotification();
                    }
                    break;
                }
                case ACTION_YANDEX_CLEAN_UP_CACHE: {
                    final ImageLoader imageLoader = appComponent.getImageLoader();
                    /*
                     * Будем ждать результата выполнения несколько секунд.
                     */
                    final Future<Integer> result = imageLoader.clearCacheAsync();
                    try {
                        // This blocks the worker thread for at most 5 seconds, so intents queued
                        // behind the clean-up wait at most that long. A timeout, interruption or
                        // failure is swallowed, and get with a timeout does not cancel the future.
                        result.get(5, TimeUnit.SECONDS);
                    } catch (final InterruptedException
                            | ExecutionException
                            | TimeoutException e) {
                        e.getMessage();
                    }
                    break;
                }
            }

            synchronized (lock) {
                // Removal happens after the work so duplicates stay rejected while it runs. Intent
                // does not override equals, so this removes the same object that onStartCommand
                // added, which IntentService passes through unchanged.
                pendingIntents.remove(intent);
            }
        }
    }
}
