/*
 * Starts the whole app under StartRunner and launches MainActivity through a launcher intent. The
 * logger that the Application sets then stores the font scale event as an unsent row. The test
 * drains the log service's started intents, then finds and runs the autosend alarm that logger
 * start scheduled. It expects the row to move into a slice whose body on the StandInServer
 * contains the row's JSON. The class-level setup points the app at a server inside the sandbox and
 * resets logger singletons that an earlier test's app left behind.
 */
package ru.yandex.common.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ru.yandex.searchplugin.MainActivity;
import ru.yandex.searchplugin.StartRunner;
import stubs.server.LogHandler;
import stubs.server.StandInServer;
import unnamed.HostSetting;
import unnamed.KeysDbHelper;
import unnamed.LogStorageConfig;
import unnamed.UserSession;

/**
 * From the app's start: the launcher screen's event, logged through the logger that the
 * Application sets, is stored once the startup reply turns logging on, and the autosend alarm that
 * the logger's start schedules posts it in a slice to the log server.
 */
@RunWith(StartRunner.class)
public class LogJobsTest {
    /**
     * This is the log provider's table of stored events; slice_id and state are read from it.
     */
    private static final Uri LOGS = Uri.parse("content://ru.yandex.searchplugin.next.ymoblogger/mob_logs");

    /**
     * The app runs in Robolectric's sandbox: start the server there too and point the app at it (the
     * runner's own server, outside the sandbox, may be the one set), so its slices are read here.
     */
    @BeforeClass
    public static void startServerInSandbox() throws Exception {
        System.setProperty(HostSetting.PROPERTY, StandInServer.start().host());
    }

    /**
     * A new process, before this test's Application starts: the logger that an earlier test's app
     * bound in the shared sandbox is let go, so this app's start binds its own and its init runs.
     */
    @BeforeClass
    public static void newProcess() {
        // Reflection sets the old logger thread's stopped flag and drops it from UserSession. It
        // also clears the KeysDbHelper and LogStorageConfig singletons, so this app's start builds
        // them again.
        Object thread = ReflectionHelpers.getField(UserSession.getInstance(), "loggerThread");
        if (thread != null) {
            ReflectionHelpers.setField(thread, "stopped", true);
        }
        ReflectionHelpers.setField(UserSession.getInstance(), "loggerThread", null);
        ReflectionHelpers.setStaticField(KeysDbHelper.class, "instance", null);
        LogStorageConfig.instance = null;
    }

    @Test
    public void launchEventIsStoredAndAutosent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The startup client skips a request within 5 s of the last one; the emulated clock starts
        // near zero, so let it pass that window before the launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The explicit launcher action, category and component make the activity start as if from
        // the launcher; setup() runs it to the resumed state.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, "ru.yandex.searchplugin.MainActivity"));
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        String fontScale = "type = 'USERDEVICEFONTSCALE'";
        // Logging is on once the startup reply arrives, and the event must then be stored unsent.
        assertTrue(waitFor(app, fontScale + " AND state = 0"));

        // The services started by the launch are run first, so logger init has scheduled its
        // alarms before they are read.
        runStartedServices(app);
        Intent autosend = null;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if ("ru.yandex.common.session.LOG_AUTOSEND_ACTION".equals(saved.getAction())) {
                autosend = saved;
            }
        }
        assertNotNull("autosend scheduled", autosend);
        runService(autosend);
        runStartedServices(app);

        // After the autosend, the row is in a slice (state 1), and the slice body must contain the
        // row's JSON exactly.
        try (Cursor c = app.getContentResolver().query(LOGS, null, fontScale + " AND state = 1", null, null)) {
            assertTrue(c.moveToFirst());
            String slice = LogHandler.slice(c.getString(c.getColumnIndex("slice_id")));
            assertNotNull("slice received", slice);
            assertTrue(slice, slice.contains(c.getString(c.getColumnIndex("json"))));
        }
    }

    /** Runs the log service for the intents started so far (others, such as the uuid service, aside). */
    private static void runStartedServices(Application app) throws Exception {
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                Thread.sleep(200);
                next = shadowOf(app).getNextStartedService();
                if (next == null) {
                    return;
                }
            }
            // getNextStartedService removes each intent from the queue, so intents meant for other
            // services are dropped here, not run.
            if (LogsHelperService.class.getName().equals(next.getComponent().getClassName())) {
                runService(next);
            }
        }
    }

    private static void runService(Intent intent) {
        Robolectric.buildService(LogsHelperService.class).create().get().onHandleIntent(intent);
    }

    /**
     * The main looper is idled on every pass so that posted startup work runs. Up to 100 passes at
     * 100 ms look for exactly one matching row.
     */
    private static boolean waitFor(Application app, String selection) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor c = app.getContentResolver().query(LOGS, null, selection, null, null)) {
                if (c.getCount() == 1) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
