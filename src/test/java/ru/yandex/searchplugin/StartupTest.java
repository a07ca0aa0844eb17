package ru.yandex.searchplugin;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the startup request the app sends on start reaches the stand-in server, and its reply
 * sets the hosts, token and features the other parts read.
 */
@RunWith(StartRunner.class)
public class StartupTest {
    @Test
    public void startupReplySetsHosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Object component = app.getClass().getMethod("getComponent").invoke(app);
        // The startup client skips a request within 5 s of the last one; the emulated clock starts
        // near zero, so let it pass that window and ask again, as the app does on its next read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Object provider = component.getClass().getMethod("getPreferencesProvider").invoke(component);
        Class.forName("unnamed.PreferencesProvider").getMethod("refresh").invoke(provider);
        long end = System.currentTimeMillis() + 10000;
        while (!(prefs.contains("query_hosts") && prefs.getBoolean("show_morda", false))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String host = System.getProperty("searchplugin.host");
        assertNotNull("startup hosts stored", prefs.getString("query_hosts", null));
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
}
