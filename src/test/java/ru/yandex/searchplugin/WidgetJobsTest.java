/*
 * Drives the app's widget providers, alarms and services under Robolectric and reads the widget
 * views back as text. Tests create widgets through ShadowAppWidgetManager and call the providers'
 * onEnabled and onDisabled. They then call runServices, which plays the system's part by
 * delivering each queued service start to one ServiceController per class until a watched value
 * settles. The texts and bars helpers flatten a widget's TextViews into bracketed strings that are
 * compared with fixed expectations, and alarm finds a scheduled alarm by its intent's action.
 * Every controller in the per-instance services map is destroyed by stopServices after each test.
 */
package ru.yandex.searchplugin;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.notification.NotificationPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widgets and the assistant data behind them, from the manifest's components. */
@RunWith(StartRunner.class)
public class WidgetJobsTest {
    /**
     * The expected widget as bars renders it: the city text, then one bracketed list per bar in
     * the order weather, news, traffic, rates.
     */
    private static final String SHOWN = "Moscow [-3°, Now, -5°, morning, -2°, day, -4°, evening]"
            + " [Snow is expected in Moscow this weekend, 1/3, Next] [6] [$ 91,20, € 99,50]";
    private static final String COLLECT = "ru.yandex.searchplugin.next.action.COLLECT_NEW_DATA";
    /**
     * JUnit builds a new instance per test, so these fields bind to the Application and shadows of
     * the current test's sandbox.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Each search-bar widget shows its bar; the field opens the search, the mic voice search. */
    @Test
    public void searchBarWidgetsOpenTheSearch() {
        // Each row pairs a provider class with the last path segment that its search intent must
        // carry.
        Object[][] providers = {{Widget.class, "4x1"}, {SmallWidget.class, "2x1"}, {ResizeWidget.class, "4x1+"}};
        for (Object[] p : providers) {
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) p[0], R.layout.widget_search_bar_4x1);
            View bar = widgets.getViewFor(id);
            bar.findViewById(R.id.widget_btn_search).performClick();
            Intent search = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(p[1], search.getData().getLastPathSegment());
            bar.findViewById(R.id.widget_search_field).performClick();
            assertEquals("true", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("voice"));
        }
    }

    /**
     * The big widget, enabled, has the assistant service collect the cards of the
     * stand-in server and shows them; next pages the news; the next collection is armed, the last
     * widget gone disarms it and boot re-arms it.
     */
    @Test
    public void bigWidgetShowsTheAssistantCards() throws Exception {
        newProcess(); // the updater of an earlier test's app would arm that app's alarms
        int id = widgets.createWidget(BigWidget.class, R.layout.widget_layout);
        widgets.getAppWidgetProviderFor(id).onEnabled(app);
        // runServices keeps delivering service starts until bars(id) equals SHOWN and then returns
        // the last value seen, so a mismatch shows the actual text in the failure message.
        assertEquals(SHOWN, runServices(() -> bars(id), SHOWN));
        View view = widgets.getViewFor(id);
        view.findViewById(R.id.bar_news).findViewById(R.id.pagination_clx).performClick();
        String next = "[New metro station opens in the south, 2/3, Next]";
        assertEquals(next, runServices(() -> texts(widgets.getViewFor(id), R.id.bar_news), next));

        AlarmManager am = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        // The alarm is cancelled through the AlarmManager with its own PendingIntent, which
        // removes it from the shadow's schedule.
        am.cancel(alarm(COLLECT).operation); // a reboot drops the alarms and the process
        assertNull(alarm(COLLECT));
        newProcess();
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarm(COLLECT));
        widgets.getAppWidgetProviderFor(id).onDisabled(app);
        // With null as the expected value, runServices returns once the collection alarm is gone
        // or its wait runs out.
        assertEquals(null, runServices(() -> alarm(COLLECT), null));
    }

    /** New assistant data updates the informers of the notification bar. */
    @Test
    public void assistantDataUpdatesTheBar() throws Exception {
        // Notifications are switched on first. The bar action is then started directly, and
        // runServices delivers it until the traffic value reads 6.
        NotificationPreferences.setNotificationEnabled(true);
        app.startService(new Intent(app, ru.yandex.searchplugin.assistant.AssistantService.class)
                .setAction("ru.yandex.searchplugin.next.action.COLLECT_NEW_DATA_BAR"));
        assertEquals((Integer) 6, runServices(() -> NotificationPreferences.getTrafficValue(), 6));
        assertEquals("Heavy traffic", NotificationPreferences.getTrafficDescription());
    }

    /**
     * With the card server down, a refresh keeps the cards shown and arms the retry 15 s on
     * (the first back-off step); the retry, with the server up, shows new data; the clean-up alarm
     * deletes the cached images older than a day.
     */
    @Test
    public void serverDownKeepsTheCardsAndRetries() throws Exception {
        newProcess();
        int id = widgets.createWidget(BigWidget.class, R.layout.widget_layout);
        widgets.getAppWidgetProviderFor(id).onEnabled(app);
        assertEquals(SHOWN, runServices(() -> bars(id), SHOWN));
        // The property holds the card server's host and port. The block below points it at a port
        // where nothing listens.
        String up = System.getProperty(unnamed.HostSetting.PROPERTY);
        // Binding port 0 picks a free port, and the try closes that socket at once, so connections
        // to it are refused. For example, localhost:8080 becomes localhost followed by the free
        // port, and a value without a trailing port stays unchanged.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty(unnamed.HostSetting.PROPERTY, up.replaceAll(":\\d+$", ":" + closed.getLocalPort()));
        }
        try {
            // now is read before the click, so a retry armed 15 000 ms later gives a difference
            // just under the 16 000 ms bound. That leaves about a second for the service's own
            // work.
            long now = System.currentTimeMillis();
            widgets.getViewFor(id).findViewById(R.id.city_info).performClick();
            assertEquals(true, runServices(() -> alarm(COLLECT) != null && alarm(COLLECT).triggerAtTime - now < 16_000, true));
            // The city text is left out of the comparison; everything from the first bar on must
            // still match SHOWN.
            assertTrue(bars(id).endsWith(SHOWN.substring("Moscow".length())));
        } finally {
            // Restored in finally, so the retry fired below goes to the working server even if an
            // assertion above fails.
            System.setProperty(unnamed.HostSetting.PROPERTY, up);
        }
        alarm(COLLECT).operation.send();
        assertEquals(SHOWN, runServices(() -> bars(id), SHOWN));

        java.io.File images = new java.io.File(app.getCacheDir(), "i_images"), old = new java.io.File(images, "old");
        images.mkdirs();
        assertTrue(old.createNewFile() && new java.io.File(images, "new").createNewFile());
        // Aged to two days, which puts it past the one-day cut, while the file new keeps its fresh
        // timestamp.
        old.setLastModified(System.currentTimeMillis() - 2 * android.text.format.DateUtils.DAY_IN_MILLIS);
        alarm("ru.yandex.searchplugin.next.action.YANDEX_CLEAN_UP_CACHE_ACTION").operation.send();
        assertEquals(false, runServices(old::exists, false));   // the new files stay: "new" and the cards' weather icon
        assertTrue(new java.io.File(images, "new").exists());
    }

    /** The cache clean-up alarm: a later start of the assistant service keeps its time; once the last widget is gone, the next start sets it again. */
    @Test
    public void cleanUpAlarmKeepsItsTimeAndComesBack() throws Exception {
        String cleanUp = "ru.yandex.searchplugin.next.action.YANDEX_CLEAN_UP_CACHE_ACTION";
        Robolectric.buildService(ru.yandex.searchplugin.assistant.AssistantService.class).create().destroy();
        // The trigger time from the first start is compared with the one after a second start 50
        // ms later; equal times show that the second start kept the existing alarm.
        long at = alarm(cleanUp).triggerAtTime;
        Thread.sleep(50);
        Robolectric.buildService(ru.yandex.searchplugin.assistant.AssistantService.class).create().destroy();
        assertEquals(at, alarm(cleanUp).triggerAtTime);
        int id = widgets.createWidget(BigWidget.class, R.layout.widget_layout);
        // Disabling this widget, the only one the test creates, must cancel the clean-up alarm.
        widgets.getAppWidgetProviderFor(id).onDisabled(app);
        assertEquals(null, runServices(() -> alarm(cleanUp), null));
        Robolectric.buildService(ru.yandex.searchplugin.assistant.AssistantService.class).create().destroy();
        assertNotNull(alarm(cleanUp));
    }

    /** The widget's settings button opens its settings; the app picked for a slot shows on the local-apps card. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the card shows the app's icon file
    public void settingsChooseTheLocalApps() throws Exception {
        int id = widgets.createWidget(BigWidget.class, R.layout.widget_layout);
        widgets.getAppWidgetProviderFor(id).onEnabled(app);
        assertEquals("[Add, Next]", runServices(() -> texts(widgets.getViewFor(id), R.id.bar_local_apps), "[Add, Next]"));
        widgets.getViewFor(id).findViewById(R.id.settings).performClick();
        // The settings activity class is taken from the intent that the click started and is built
        // through its full lifecycle with setup.
        android.support.v7.app.AppCompatActivity settings = (android.support.v7.app.AppCompatActivity) Robolectric
                .buildActivity(Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName()).asSubclass(android.app.Activity.class)).setup().get();
        android.support.v7.preference.PreferenceFragmentCompat screen = (android.support.v7.preference.PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.content_container);
        android.support.v7.preference.ListPreference slot = (android.support.v7.preference.ListPreference) screen.findPreference("wd_settings_app_0");
        // Waits up to 100 rounds of 100 ms (about 10 s) for the list entries, idling the main
        // looper each round so that the loaded result is delivered.
        for (int i = 0; i < 100 && slot.getEntries() == null; i++) {
            Thread.sleep(100); // the app catalogue loads off the UI thread
            ShadowLooper.idleMainLooper();
        }
        screen.onDisplayPreferenceDialog(slot);
        settings.getSupportFragmentManager().executePendingTransactions();
        android.widget.ListView apps = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // The row is chosen by its entry text; if Maps is not in the list, indexOf gives -1.
        apps.performItemClick(null, java.util.Arrays.asList(slot.getEntries()).indexOf("Maps"), 0);
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // not installed: install it
        ShadowLooper.idleMainLooper();
        assertEquals("Maps", slot.getSummary());
        assertEquals("[Maps, Add, Next]", runServices(() -> texts(widgets.getViewFor(id), R.id.bar_local_apps), "[Maps, Add, Next]"));
    }

    /** The widget's card request carries the app's own widget clid, asked under the library's base name. */
    @Test
    public void widgetClidIsTheAppsOwn() {
        unnamed.ClidManager.initialize();
        // Idling runs whatever initialize posted to the main looper before the clid is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2001003", unnamed.ClidResolver.getClidForType("ru.yandex.searchplugin", unnamed.ClidManager.WIDGET_CLID_TYPE));
    }

    /** The services started here end with the test (the uuid service would keep its port). */
    @org.junit.After
    public void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
    }

    private static void newProcess() throws Exception {
        // Clears the static instance field of WidgetUpdater by reflection, so a reference kept
        // from an earlier test's app no longer sits there.
        java.lang.reflect.Field updater = Class.forName("unnamed.WidgetUpdater").getDeclaredField("instance");
        updater.setAccessible(true);
        updater.set(null, null);
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        // Returns the first scheduled alarm whose saved intent has the given action, or null. When
        // several alarms share an action, only the first is ever returned.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Runs the services the app starts, one instance each, as the system would, until what is
     * watched shows the expected value (or 20 s); returns the last value seen.
     */
    private <T> T runServices(java.util.concurrent.Callable<T> watched, T expected) throws Exception {
        T seen = null;
        // watched is called only after more than five empty polls in a row, so a value is never
        // taken while services are still starting. The limit of 200 counts empty polls since the
        // last start, so each delivered start restarts the roughly 20 s wait.
        for (int quiet = 0; quiet < 200 && !(quiet > 5 && java.util.Objects.equals(seen = watched.call(), expected)); ) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                quiet++;
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                continue;
            }
            quiet = 0;
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            // One controller per service class, created with the first intent and kept in
            // services. Later intents go to that same instance through withIntent, as the system
            // reuses a running service.
            if (service == null) {
                services.put(name, service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
            }
            service.withIntent(next).startCommand(0, 1);
        }
        return seen;
    }

    private String bars(int id) {
        View view = widgets.getViewFor(id);
        // City text first, then each bar as a bracketed list after a space. A city X with bars a,
        // b and c, d and e reads X [a] [b, c] [d] [e].
        StringBuilder all = new StringBuilder(((TextView) view.findViewById(R.id.city_text)).getText());
        for (int bar : new int[] {R.id.bar_weather, R.id.bar_news, R.id.bar_traffic, R.id.bar_rates}) {
            all.append(' ').append(texts(view, bar));
        }
        return all.toString();
    }

    private static String texts(View root, int id) {
        // List.toString gives the bracketed, comma-separated form, so a bar whose texts are Add
        // and Next reads [Add, Next].
        return texts(root.findViewById(id), new ArrayList<String>()).toString();
    }

    private static List<String> texts(View view, List<String> out) {
        // Walks depth-first in child order. Views that are neither TextView nor ViewGroup add
        // nothing, and so does a null from a missing id, so such a bar reads [].
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
