/*
 * Drives MainActivity through each kind of launch and checks where it forwards. Every launch must
 * finish MainActivity and start one next activity, which route reads back from the shadow
 * application. Searches arrive at MordaTabActivity with the original intent inside
 * EXTRA_SEARCH_INTENT, and a forced home open keeps its scroll target and clears the task. The
 * test changes shared state in order: first it turns tabs off in the flags file, then it turns the
 * home off in the default preferences. Each later launch sees every earlier change.
 */
package ru.yandex.searchplugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity sends each kind of launch on to the home screen (tabbed or not) or, with the
 * home screen off, to the search screen, and finishes.
 */
@RunWith(StartRunner.class)
public class LauncherRoutingTest {
    /**
     * Ends with a dot, so a relative class name is simply appended.
     */
    private static final String PKG = "ru.yandex.searchplugin.";

    @Test
    public void routesEachLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(PKG + "morda.MordaTabActivity", route(launcher).getComponent().getClassName());

        // Each row is an action and an optional data URI. Null leaves the intent without data, so
        // the getData check compares null with null.
        String[][] searches = {
                {Intent.ACTION_SEARCH, null},
                {Intent.ACTION_VIEW, "https://www.search.example/search?text=weather"},
                {"ru.yandex.searchplugin.ACTION.SEARCH", null},
                {Intent.ACTION_VIEW, "appwidget://ru.yandex.searchplugin.next/4x1?voice=true"},
                {Intent.ACTION_ASSIST, null},
        };
        for (String[] kind : searches) {
            Intent launch = new Intent(kind[0]).putExtra("query", "weather");
            if (kind[1] != null) {
                launch.setData(Uri.parse(kind[1]));
            }
            Intent started = route(launch);
            // The action is the assertion message, so a failure names the launch kind that went
            // astray.
            assertEquals(kind[0], PKG + "morda.MordaTabActivity", started.getComponent().getClassName());
            Intent search = started.getParcelableExtra("EXTRA_SEARCH_INTENT");
            assertNotNull(kind[0], search);
            assertEquals(kind[0], launch.getAction(), search.getAction());
            assertEquals(kind[0], launch.getData(), search.getData());
            assertEquals("weather", search.getStringExtra("query"));
        }

        Intent scroll = new Intent(Intent.ACTION_VIEW).putExtra("EXTRA_FORCE_OPEN_MORDA", true)
                .putExtra("EXTRA_SCROLL_MORDA_TO_CARD", "weather_card");
        Intent started = route(scroll);
        assertEquals("weather_card", started.getStringExtra("EXTRA_SCROLL_MORDA_TO_CARD"));
        // CLEAR_TASK is tested as one bit, since the started intent may carry other flags as well.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // commit writes synchronously, so the very next route already reads enableTabs as false.
        app.getSharedPreferences("flags", android.content.Context.MODE_PRIVATE).edit().putBoolean("enableTabs", false).commit();
        assertEquals(PKG + "morda.MordaActivity", route(launcher).getComponent().getClassName());

        // With the home screen off, launches go straight to the search screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_morda", false).putBoolean("notifications_enabled", true).commit();
        // The tabs flag from before is still set here. The reused launcher intent gets its
        // component set again by route.
        started = route(launcher);
        assertEquals(PKG + "SearchActivity", started.getComponent().getClassName());
        // The default of true makes this fail when the extra is missing, not only when it is true.
        assertFalse(started.getBooleanExtra("EXTRA_FORCE_PROCEED_TO_MORDA", true));
        Intent query = route(new Intent(Intent.ACTION_SEARCH).putExtra("query", "news"));
        assertEquals(PKG + "SearchActivity", query.getComponent().getClassName());
        assertEquals("news", query.getStringExtra("query"));
    }

    /** Starts MainActivity with the launch and returns the intent it started; it must finish. */
    private static Intent route(Intent launch) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The caller's intent is changed in place, so its component names MainActivity for every
        // launch kind.
        launch.setComponent(new ComponentName(app, PKG + "MainActivity"));
        Activity main = Robolectric.buildActivity(Class.forName(PKG + "MainActivity").asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue("MainActivity finishes", main.isFinishing());
        // getNextStartedActivity consumes the queued intent, so each started intent is returned
        // once only.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("started for " + launch, started);
        return started;
    }
}
