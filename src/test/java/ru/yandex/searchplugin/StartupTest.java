/*
 * Drives the app's startup path through reflection on the running application's component. The
 * first test waits past the startup client's throttle window, asks the preferences provider to
 * refresh, then polls the default shared preferences until the reply's hosts and home-screen flag
 * arrive, and checks the suggest URI built from the stored host. The second feeds a fixed reply to
 * StartupParser on its own thread, so a parser that never reaches the end fails after 5 s. The
 * third switches one server feature off through a system property, refreshes, and polls a private
 * flag on the logger's settings sink.
 */
package ru.yandex.searchplugin;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.StartupConfig;
import unnamed.StartupEvent;
import unnamed.StartupEventListener;
import unnamed.StartupParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The startup request the app sends on start reaches the stand-in server, and its reply
 * sets the hosts, token and features the other parts read.
 */
@RunWith(StartRunner.class)
public class StartupTest {
    @Test
    public void startupReplySetsHosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Members are found by their names as strings, so a renamed method makes getMethod throw
        // NoSuchMethodException rather than fail to compile.
        Object component = app.getClass().getMethod("getComponent").invoke(app);
        // The startup client skips a request within 5 s of the last one; the emulated clock starts
        // near zero, so let it pass that window and ask again, as the app does on its next read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Object provider = component.getClass().getMethod("getPreferencesProvider").invoke(component);
        // The refresh sends the startup request again now that the 5 s window has passed; its
        // reply is delivered while the loop below runs the main looper.
        Class.forName("unnamed.PreferencesProvider").getMethod("refresh").invoke(provider);
        long end = System.currentTimeMillis() + 10000;
        // The loop ends once the hosts key exists and show_morda is true, or after 10 s of wall
        // time; each pass runs queued main-looper work, then sleeps 50 ms so background threads
        // can post. A timeout is not failed here; the asserts below say which value is missing.
        while (!(prefs.contains("query_hosts") && prefs.getBoolean("show_morda", false))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String host = System.getProperty("searchplugin.host");
        assertNotNull("startup hosts stored", prefs.getString("query_hosts", null));
        // The failure message is the stored hosts string itself; contains, not equals, lets the
        // stored value hold other hosts besides the one from the searchplugin.host property.
        assertTrue(prefs.getString("query_hosts", ""), prefs.getString("query_hosts", "").contains(host));
        assertNotNull("search token", prefs.getString("search_token", null));
        assertTrue("show_morda feature", prefs.getBoolean("show_morda", false));

        Object preferences = component.getClass().getMethod("getAppPreferences").invoke(component);
        Class<?> serviceHost = Class.forName("unnamed.ServiceHost");
        Object suggest = serviceHost.getField("HOST_SUGGEST").get(null);
        Uri uri = (Uri) preferences.getClass().getMethod("buildHostUri", serviceHost, String.class)
                .invoke(preferences, suggest, "search/suggest");
        assertEquals("http://" + host + "/search/suggest", uri.toString());
    }

    /** A changelog entry without a version is skipped, and the reply is read on to its end. */
    @Test
    public void changelogWithoutVersionIsSkipped() throws Exception {
        // The changelog_message has no version of its own; version 2 comes after it at update_info
        // level, so the parser has to skip the entry and still read on to reach it.
        byte[] xml = ("<startup><update_info><changelog_message><changelog>news</changelog></changelog_message>"
                + "<version>2</version></update_info></startup>").getBytes(StandardCharsets.UTF_8);
        // Both listener methods do nothing; only the returned config is checked.
        StartupParser parser = new StartupParser(new StartupEventListener() {
            @Override
            public void onStateChanged(UUID requestId, StartupEvent event) {
            }

            @Override
            public void onRequestFinished(UUID requestId) {
            }
        }, UUID.randomUUID());
        StartupConfig[] parsed = new StartupConfig[1];
        // join(5000) bounds the wait, and setDaemon keeps a thread that never finishes from
        // holding the JVM open after the test.
        Thread parse = new Thread(() -> {
            try {
                parsed[0] = (StartupConfig) parser.parse(new ByteArrayInputStream(xml), 200, null);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        parse.setDaemon(true);
        parse.start();
        parse.join(5000);
        assertFalse("the parse hangs", parse.isAlive());
        assertEquals(2, parsed[0].updateInfo.version);
    }

    /** The server's logging feature, not its floating button's, switches the event log's sending. */
    @Test
    public void loggingFeatureSwitchesLogSending() throws Exception {
        // Only show_fab is switched off, so the logging feature stays on; the finally clears the
        // property so later tests in the same JVM find it unset.
        System.setProperty("stubs.features.off", "show_fab");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Object component = app.getClass().getMethod("getComponent").invoke(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Object provider = component.getClass().getMethod("getPreferencesProvider").invoke(component);
            Class.forName("unnamed.PreferencesProvider").getMethod("refresh").invoke(provider);
            // getSettingsSink is static, hence invoke(null); sendingEnabled is private and is read
            // through setAccessible.
            Object logger = Class.forName("unnamed.LoggerRegistry").getMethod("getSettingsSink").invoke(null);
            Field sending = logger.getClass().getDeclaredField("sendingEnabled");
            sending.setAccessible(true);
            long end = System.currentTimeMillis() + 10000;
            while (!sending.getBoolean(logger) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue("log sending on", sending.getBoolean(logger));
        } finally {
            System.clearProperty("stubs.features.off");
        }
    }
}
