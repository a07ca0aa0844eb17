/*
 * Runs StatCollector against the local StandInServer. Saved counters must reach the server's
 * StatHandler totals, the stored stats must clear and the upload date must be set. A further
 * getInstance within the hour must not start another upload.
 */
package ru.yandex.searchlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;
import stubs.server.StatHandler;
import unnamed.SearchApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SearchlibTestApp.class)
public class StatCollectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; newProcess before each test leaves it running.
        StandInServer.start();
    }

    @Before
    public void newProcess() {
        SearchlibTestApp.newProcess();
    }

    @Test
    public void countersGoToTheStatServerOnceAnHourAndClear() throws Exception {
        String clid = SearchApplication.getClid();
        // The server's totals outlast single tests, so the check is relative to the count at the
        // start.
        long before = StatHandler.total(clid, "widget_heartbeat");
        StatCollector stats = StatCollector.getInstance(app);
        stats.incrementCounter("widget_heartbeat");
        stats.incrementCounter("widget_heartbeat");
        stats.saveCounters();
        // The upload happens off this thread, so the loop below polls up to 300 times at 100 ms,
        // 30 s in all, for the upload date.
        StatCollector.getInstance(app);

        PreferencesManager pm = PreferencesManager.getInstance(app);
        for (int i = 0; i < 300 && pm.getStatUploadDate() == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(pm.getStatUploadDate());
        // Two increments, so the server total must rise by exactly 2.
        assertEquals(before + 2, StatHandler.total(clid, "widget_heartbeat"));
        assertTrue(pm.loadStats().isEmpty());

        // within the hour no upload starts
        for (int i = 0; i < 50 && stats.uploading.get(); i++) {
            Thread.sleep(100);
        }
        // The loop above waits up to 5 s for the first upload's flag to clear, so a true flag
        // after this getInstance could only mean a new upload.
        stats.incrementCounter("widget_heartbeat");
        StatCollector.getInstance(app);
        assertFalse(stats.uploading.get());
    }
}
