/*
 * Checks the splash offer for the notification bar. scheduleSplash starts SplashActivity only once
 * its count is reached. The yes button turns the bar on and records statuses. Later scheduling
 * starts nothing more.
 */
package ru.yandex.searchlib.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchlibTestApp;
import ru.yandex.searchlib.StatCollector;
import unnamed.SearchApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SearchlibTestApp.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        SearchlibTestApp.newProcess();
    }

    @Test
    public void splashComesAfterTheCountAndYesTurnsTheBarOnForGood() {
        // ru_yandex_nbar_splash_count is 2: the first search only counts
        schedule();
        // getNextStartedActivity takes the intent off the queue, so each check sees only
        // activities started since the one before.
        assertNull(shadowOf(app).getNextStartedActivity());
        schedule();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // The activity is built from the same intent the app started, so it gets the same extras.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        activity.findViewById(R.id.splash_yes).performClick();
        assertTrue(NotificationPreferences.isNotificationEnabled());
        // The yes click leaves notification status code 2 and splash screen status 3 as well as
        // the enabled flag.
        assertEquals(2, NotificationPreferences.getNotificationStatusCode());
        assertEquals(3, StatCollector.getSplashScreenStatus());
        assertTrue(activity.isFinishing());

        schedule();
        // After the answer, a further schedule starts no activity, so the answer stops the splash
        // for good and not only until the count comes round again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void schedule() {
        SearchApplication.scheduleSplash();
        // Advances the main looper's clock by one second and runs what is due, so a splash posted
        // with a delay of up to a second has started before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
