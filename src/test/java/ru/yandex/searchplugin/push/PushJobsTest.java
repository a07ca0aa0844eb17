/*
 * Opens PushHandlingActivity with the push message action and a receive-event extra that names the
 * "morda" action and the "weather" card. The handler must finish itself at once and start
 * MainActivity from the application. That intent must force the home screen open and name the card
 * to scroll to.
 */
package ru.yandex.searchplugin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.yandex.searchplugin.MainActivity;
import ru.yandex.searchplugin.StartRunner;

/**
 * A push message's tap (PushHandlingActivity with the MESSAGE action) opens the home screen
 * scrolled to the card the message names.
 */
@RunWith(StartRunner.class)
public class PushJobsTest {
    @Test
    public void messageOpensTheHomeScreenAtItsCard() {
        Application app = RuntimeEnvironment.getApplication();
        // The "u" value is itself a JSON string, so its quotes are escaped twice. It carries
        // push_id p1, push_action morda and card weather.
        Intent message = new Intent("ru.yandex.searchplugin.next.MESSAGE").setClass(app, PushHandlingActivity.class)
                .putExtra("PUSH_RECEIVE_EVENT", "{\"u\":\"{\\\"push_id\\\":\\\"p1\\\",\\\"push_action\\\":\\\"morda\\\",\\\"card\\\":\\\"weather\\\"}\"}");
        Activity handler = Robolectric.buildActivity(PushHandlingActivity.class, message).setup().get();
        // The handler only forwards the message, so it is already finishing after setup.
        assertTrue(handler.isFinishing());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("EXTRA_FORCE_OPEN_MORDA", false));
        // The card name is passed through unchanged from the message.
        assertEquals("weather", started.getStringExtra("EXTRA_SCROLL_MORDA_TO_CARD"));
    }
}
