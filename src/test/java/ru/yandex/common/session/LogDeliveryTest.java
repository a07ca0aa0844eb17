/*
 * Tests the app's log pipeline end to end in Robolectric. Stat logger calls write rows into the
 * mob_logs table of the log provider; rows in state 0 are unsent, and rows in state 1 belong to a
 * slice named by slice_id. LogsHelperService handles the init, autosend, heartbeat and
 * delivery-check intents. Robolectric only records started services, so the test runs each intent
 * by hand with a fresh service. StandInServer takes the posted slices, and LogHandler returns a
 * slice's body by id. Stopping the server makes posts fail.
 */
package ru.yandex.common.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchplugin.push.PushDismissedBroadcastReceiver;
import stubs.server.LogHandler;
import stubs.server.StandInServer;
import unnamed.KeysDbHelper;
import unnamed.LoggerRegistry;
import unnamed.SessionEventLogger;
import unnamed.UserSession;

/**
 * The log pipeline as the app joins it (the Application can't start yet, so the logger is set up
 * the way SearchPluginApplication and its startup do it): events reach the provider, the service
 * sends slices to the stand-in log server and checks their delivery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogDeliveryTest {
    /**
     * Every log table shares this authority, and query() below builds the other table URIs from
     * the same prefix.
     */
    private static final Uri LOGS = Uri.parse("content://ru.yandex.searchplugin.next.ymoblogger/mob_logs");

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Rows left by an earlier test are removed so that counts and the newest slice start
        // clean.
        app.getContentResolver().delete(LOGS, null, null);
        SessionEventLogger logger = new SessionEventLogger(app, null);
        logger.setSettingsSource(UserSession.getInstance());
        // Events reach the logger only through LoggerRegistry, so this must run before any
        // getStatLogger call in a test.
        LoggerRegistry.setImplementation(logger);
        logger.onForeground();
        logger.setLoggingEnabled(true);
        // Service starts recorded during setup are discarded, so runStartedServices only sees
        // starts caused by the test itself.
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void loggedEventIsStoredAsRowAndCounted() throws Exception {
        LoggerRegistry.getStatLogger().logQueryResult("weather", "req-1", false);

        // The row appears asynchronously, so the test polls for it instead of querying at once.
        assertTrue(waitForRows(1));
        try (Cursor c = query("mob_logs", "type = 'MOBILESEARCHREQUESTEVENT'")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(c.getColumnIndex("json")).contains("weather"));
        }
        // One logged event gives an events_count of 1 and a non-zero byte size in the unsent
        // summary.
        try (Cursor c = query("unsent_logs_stat", null)) {
            c.moveToFirst();
            assertEquals(1, c.getLong(c.getColumnIndex("events_count")));
            assertTrue(c.getLong(c.getColumnIndex("logs_size")) > 0);
        }
        try (Cursor c = query("all_logs_size", null)) {
            c.moveToFirst();
            assertTrue(c.getLong(0) > 0);
        }
    }

    @Test
    public void autosendPostsSliceAndFailedPostCountsFailure() throws Exception {
        LoggerRegistry.getStatLogger().logQueryResult("sent query", "req-2", false);
        assertTrue(waitForRows(1));

        // The returned id is that of the newest row put into a slice; LogHandler.slice then gives
        // the body the server received.
        String sliceId = autosend();
        assertTrue(LogHandler.slice(sliceId).contains("sent query"));
        assertEquals("true", KeysDbHelper.getInstance().getString("last_logs_autosent_status", null));

        LoggerRegistry.getStatLogger().logQueryResult("lost query", "req-3", false);
        assertTrue(waitFor(() -> count("mob_logs", "json LIKE '%lost query%'") == 1));
        // start() returns the running server and stop() takes it down, so the next post fails. The
        // finally block restarts it for later tests.
        StandInServer.start().stop();
        try {
            String failed = autosend();
            // A null slice means the server never got this one; the status becomes "false" and the
            // failure counter reads "1".
            assertNull(LogHandler.slice(failed));
            assertEquals("false", KeysDbHelper.getInstance().getString("last_logs_autosent_status", null));
            assertEquals("1", KeysDbHelper.getInstance().getString("autosend_fails_counter", null));
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void deliveryCheckCommitsHeldSliceAndRollsBackUnknownOne() throws Exception {
        LoggerRegistry.getStatLogger().logQueryResult("checked query", "req-4", false);
        assertTrue(waitForRows(1));
        String sent = autosend();
        checkDelivery();
        // The server holds this slice, so the check commits it and the slice's rows are deleted
        // from the table.
        assertTrue(waitFor(() -> count("mob_logs", "slice_id = '" + sent + "'") == 0));

        LoggerRegistry.getStatLogger().logQueryResult("unknown slice", "req-5", false);
        String unsent = "json LIKE '%unknown slice%' AND state = 0";
        assertTrue(waitFor(() -> count("mob_logs", unsent) == 1));
        StandInServer.start().stop();
        try {
            autosend();
        } finally {
            StandInServer.start();
        }
        // Even a failed autosend moves the row into a slice, so it is no longer counted as unsent.
        assertEquals(0, count("mob_logs", unsent));
        checkDelivery();
        // The check finds no slice on the server for that row, so it returns the row to state 0 to
        // be sent again.
        assertTrue(waitFor(() -> count("mob_logs", unsent) == 1));
    }

    /** Another app's logger provider, listed after the app's own, holds only rows already sent. */
    @Test
    public void sliceStaysJsonWhenTheLastProviderHasNothingUnsent() throws Exception {
        // A second provider under another authority is registered in the same package and then
        // created with that ProviderInfo, so the resolver routes its authority to a
        // SentRowsProvider.
        ProviderInfo other = new ProviderInfo();
        other.authority = "org.example.other.ymoblogger";
        other.packageName = app.getPackageName();
        other.name = SentRowsProvider.class.getName();
        other.exported = true;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(other);
        Robolectric.buildContentProvider(SentRowsProvider.class).create(other);
        LoggerRegistry.getStatLogger().logQueryResult("two providers", "req-6", false);
        assertTrue(waitForRows(1));

        String slice = LogHandler.slice(autosend());
        // The slice body must still parse as JSON, and its logs array must hold the app's own
        // event.
        assertTrue(new ObjectMapper().readTree(slice).get("logs").toString().contains("two providers"));
    }

    @Test
    public void initSchedulesHeartbeatAndAutosendAndLogsDailyEvents() throws Exception {
        // Moving the clock two days ahead and clearing both keys makes init treat the heartbeat as
        // unscheduled and the daily events as due.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        KeysDbHelper.getInstance().putValue("is_heartbeat_scheduled", null);
        KeysDbHelper.getInstance().putValue("last_undead_events_logged_ts", null);

        runService(new Intent(app, LogsHelperService.class).setAction("ru.yandex.common.session.INIT_LOGGER_ACTION"));
        runStartedServices();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<String> actions = new ArrayList<>();
        Intent heartbeat = null;
        // The actions of all scheduled alarms are collected, and the heartbeat's saved intent is
        // kept so it can be run by hand.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            actions.add(saved.getAction());
            if ("ru.yandex.common.session.HEARTBEAT_ACTION".equals(saved.getAction())) {
                heartbeat = saved;
            }
        }
        assertTrue(actions.contains("ru.yandex.common.session.LOG_AUTOSEND_ACTION"));
        assertNotNull(heartbeat);
        runService(heartbeat);
        assertTrue(waitFor(() -> count("mob_logs", "type = 'HEARTBEATEVENT'") == 1));

        // The enhanced for gives each lambda its own effectively final type, so each wait checks
        // the matching event type.
        for (String type : new String[] {"APPBINDEVENT", "ANDROIDDEVICEINFOSYNCEVENT", "LOGGERLIBVERSIONEVENT", "USERBIRTHEVENT"}) {
            assertTrue(type, waitFor(() -> count("mob_logs", "type = '" + type + "'") == 1));
        }
    }

    /** The daily events' last time is stored as uptime, which starts again from 0 on a reboot. */
    @Test
    public void dailyEventsAreLoggedAfterAReboot() throws Exception {
        // The stored time is three days beyond the current uptime, as it would look after a reboot
        // restarted uptime near 0. Init must still treat the events as due.
        long uptimeBeforeReboot = SystemClock.elapsedRealtime() + Duration.ofDays(3).toMillis();
        KeysDbHelper.getInstance().putValue("last_undead_events_logged_ts", String.valueOf(uptimeBeforeReboot));

        runService(new Intent(app, LogsHelperService.class).setAction("ru.yandex.common.session.INIT_LOGGER_ACTION"));
        runStartedServices();

        // the app bind event is logged once an install, so only the events of every period are asked for
        for (String type : new String[] {"ANDROIDDEVICEINFOSYNCEVENT", "LOGGERLIBVERSIONEVENT", "USERBIRTHEVENT"}) {
            assertTrue(type, waitFor(() -> count("mob_logs", "type = '" + type + "'") == 1));
        }
    }

    @Test
    public void statLoggerCallFromAppCodeReachesTheStore() throws Exception {
        // The dismiss PendingIntent's saved intent is delivered straight to a new receiver. The
        // stored row must carry that push id.
        PendingIntent dismiss = PushDismissedBroadcastReceiver.createDismissIntent(app, "push-42");
        new PushDismissedBroadcastReceiver().onReceive(app, shadowOf(dismiss).getSavedIntent());

        assertTrue(waitFor(() -> count("mob_logs", "type = 'PUSHDISMISSED' AND json LIKE '%push-42%'") == 1));
    }

    @Test
    public void memoryReportReachesTheStore() throws Exception {
        // Reports memory usage with the current wall time and a value of 42. The check below needs
        // only a row of the resource usage type, not these values.
        LoggerRegistry.getStatLogger().reportMemoryUsage(System.currentTimeMillis(), 42);

        assertTrue(waitFor(() -> count("mob_logs", "type = 'RESOURCEUSAGEREPORTEVENT'") == 1));
    }

    /** Runs the autosend as its alarm does and the intents it starts; returns the slice id. */
    private String autosend() throws Exception {
        runService(new Intent(app, LogsHelperService.class).setAction("ru.yandex.common.session.LOG_AUTOSEND_ACTION"));
        runStartedServices();
        // The newest row in state 1, found by ordering on _id DESC, belongs to the slice just
        // formed. An empty cursor fails the test.
        try (Cursor c = app.getContentResolver().query(LOGS, null, "state = 1", null, "_id DESC")) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndex("slice_id"));
        }
    }

    /** Fires the delivery check alarm the autosend scheduled, and the intents it starts. */
    private void checkDelivery() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent check = null;
        // If several check alarms exist, the last one listed is fired. It is cancelled afterwards
        // so that a later checkDelivery call finds only the newer alarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if ("ru.yandex.common.session.CHECK_DELIVERY_ACTION".equals(saved.getAction())) {
                check = alarm.operation;
            }
        }
        assertNotNull(check);
        runService(shadowOf(check).getSavedIntent());
        runStartedServices();
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(check);
    }

    private void runStartedServices() throws Exception {
        // Each service run may start further services, so the queue is drained up to 20 intents.
        // When it looks empty, the method waits 200 ms once for a late start before concluding
        // that nothing is left.
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                Thread.sleep(200);
                next = shadowOf(app).getNextStartedService();
                if (next == null) {
                    return;
                }
            }
            runService(next);
        }
    }

    private void runService(Intent intent) {
        // A new service instance handles each intent synchronously on the test thread.
        Robolectric.buildService(LogsHelperService.class).create().get().onHandleIntent(intent);
    }

    private Cursor query(String table, String selection) {
        return app.getContentResolver().query(
                Uri.parse("content://ru.yandex.searchplugin.next.ymoblogger/" + table), null, selection, null, null);
    }

    private int count(String table, String selection) {
        try (Cursor c = query(table, selection)) {
            return c.getCount();
        }
    }

    private boolean waitForRows(int rows) throws InterruptedException {
        // Only unsent rows count, so rows already put into slices by an earlier step do not
        // satisfy the wait.
        return waitFor(() -> count("mob_logs", "state = 0") >= rows);
    }

    /** Counts one row and gives none unsent (state 0): its rows were all sent in earlier slices. */
    public static final class SentRowsProvider extends ContentProvider {
        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection != null && projection[0].endsWith("num_events")) {
                MatrixCursor count = new MatrixCursor(new String[] {"num_events"});
                count.addRow(new Object[] {1});
                return count;
            }
            return new MatrixCursor(projection != null ? projection : new String[] {"_id"});
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 50 times at 100 ms intervals, about five seconds, with a final check after
        // the last sleep.
        for (int i = 0; i < 50; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}
