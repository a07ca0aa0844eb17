package ru.yandex.searchplugin.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.yandex.searchplugin.StartRunner;
import ru.yandex.speechkit.gui.RecognizerActivity;
import unnamed.SearchComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10 job 5: the hot word on the home screen starts a voice query while it is on, and not while it is off. */
@RunWith(StartRunner.class)
public class VoiceJobsTest {
    @After
    public void tearDown() {
        System.clearProperty("speechkit.spotter.phrase");
    }

    @Test
    public void hotWordStartsAVoiceQueryOnlyWhenOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("speechkit.spotter.phrase", "okay yandex");
        listen(Duration.ofSeconds(6));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, "ru.yandex.searchplugin.MainActivity"));
        start(launch);
        ActivityController<? extends Activity> home = start(shadowOf(app).getNextStartedActivity());
        assertEquals("ru.yandex.searchplugin.morda.MordaTabActivity", home.get().getClass().getName());
        assertNull(voiceQuery(app));

        SearchComponents.getSearchComponent(app).getNotificationSettings().setNewsEnabled(true);
        home.pause().resume();
        Intent query = voiceQuery(app);
        assertEquals(RecognizerActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("queries", query.getStringExtra(RecognizerActivity.EXTRA_MODEL));
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The activity started within two seconds of listening, other than the home screen's own. */
    private static Intent voiceQuery(Application app) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            listen(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void listen(Duration time) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Thread.sleep(100);
    }
}
