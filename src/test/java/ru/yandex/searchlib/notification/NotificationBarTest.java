/*
 * Drives NotificationService under StartRunner and inspects the notification it posts. It covers
 * the bar before and after the turn-off offer is answered, with traffic values set, after the
 * settings screen toggles the traffic informer, and once the bar is disabled. A second test sends
 * a boot broadcast and checks that NotificationService is among the services started. startAndWait
 * is shared: it clears notifications, starts the service and polls for the posted notification.
 */
package ru.yandex.searchlib.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchlibTestApp;
import ru.yandex.searchplugin.assistant.receivers.NotificationUpdateReceiver;
import ru.yandex.searchplugin.StartRunner;
import ru.yandex.searchplugin.settings.SettingsActivity;
import stubs.server.StandInServer;

@RunWith(StartRunner.class)
public class NotificationBarTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();   // this sandbox's own, before the app's classes take its host
    }

    @Before
    public void newProcess() {
        SearchlibTestApp.newProcess();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void barShowsTheInformersOpensTheAppAndGoesWhenTurnedOff() throws Exception {
        NotificationPreferences.setNotificationEnabled(true);
        // until the user has answered the offer, a tap opens the settings, where the bar can go
        assertEquals(new ComponentName(app, "ru.yandex.searchplugin.settings.SettingsActivity"),
                shadowOf(startAndWait(true).contentIntent).getSavedIntent().getComponent());
        // Marks the offer as answered, so the next bar's tap opens MainActivity instead of the
        // settings.
        NotificationPreferences.disableAskForTurnOff();
        // Value, colour and description are stored before the next start, so the service renders
        // them into the bar.
        NotificationPreferences.setTrafficValue(6);
        NotificationPreferences.setTrafficColor("RED");
        NotificationPreferences.setTrafficDescription("Heavy traffic");

        Notification bar = startAndWait(true);
        // the service's update broadcast reaches the app's receiver of it
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> shadowOf(app).getReceiversForIntent(sent)
                .stream().anyMatch(receiver -> receiver instanceof NotificationUpdateReceiver)));
        // contentView is a RemoteViews; applying it to a throwaway FrameLayout inflates a real
        // view tree to read the texts from.
        View view = bar.contentView.apply(app, new FrameLayout(app));
        assertEquals("6", ((TextView) view.findViewById(R.id.yandex_bar_traffic_value)).getText().toString());
        assertEquals("Heavy traffic", ((TextView) view.findViewById(R.id.yandex_bar_traffic_description)).getText().toString());
        // No rates were stored, so the rates informer's first value is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.yandex_bar_rates_first_value).getVisibility());
        Intent click = shadowOf(bar.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, "ru.yandex.searchplugin.MainActivity"), click.getComponent());
        assertEquals("searchPlugin://notification", click.getDataString());

        // the settings screen turns the traffic informer off
        FragmentActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // get(0) takes the first fragment that setup attached as the preference screen.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        // The click toggles the preference under notification_rating_enabled_key. The next bar
        // then hides the traffic value, so this key governs the traffic informer.
        screen.findPreference(settings.getString(ru.yandex.searchplugin.R.string.notification_rating_enabled_key)).performClick();
        view = startAndWait(true).contentView.apply(app, new FrameLayout(app));
        assertEquals(View.GONE, view.findViewById(R.id.yandex_bar_traffic_value).getVisibility());

        NotificationPreferences.setNotificationEnabled(false);
        // With the bar disabled nothing may be posted: startAndWait(false) skips the poll and
        // waits 300 ms, so a late post would still be seen.
        assertNull(startAndWait(false));
    }

    @Test
    public void bootBringsTheBarBack() {
        NotificationPreferences.setNotificationEnabled(true);
        // Forgets services started earlier, so the search below sees only those the boot broadcast
        // starts.
        shadowOf(app).clearStartedServices();
        // The receiver is called directly, not through a sent broadcast.
        new NotificationBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started;
        // Each pass takes the next started service. Running out gives null and fails the
        // assertion, so the loop ends either at NotificationService or in a failure.
        do {
            started = shadowOf(app).getNextStartedService();   // the app's other services start too
            assertNotNull(started);
        } while (!NotificationService.class.getName().equals(started.getComponent().getClassName()));
    }

    private Notification startAndWait(boolean shown) throws InterruptedException {
        // Cleared first so that a notification left by an earlier start cannot satisfy the poll.
        manager.cancelAll();
        // A new service instance on every call: create, then one start command with startId 1.
        Robolectric.buildService(NotificationService.class, new Intent(app, NotificationService.class))
                .create().startCommand(0, 1);
        // Polls up to 100 times at 50 ms, 5 s in all, idling the main looper each time so posts
        // queued to it run. When shown is false the loop is skipped.
        for (int i = 0; i < 100 && shown && shadowOf(manager).getNotification(19810816) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(shown ? 0 : 300);
        return shadowOf(manager).getNotification(19810816);
    }
}
