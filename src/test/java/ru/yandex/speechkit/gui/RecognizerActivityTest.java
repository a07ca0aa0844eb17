package ru.yandex.speechkit.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ru.yandex.speechkit.SpeechKit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecognizerActivityTest {
    private ActivityController<RecognizerActivity> controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechKit.getInstance().configure(app, "key");
    }

    @After
    public void tearDown() {
        System.clearProperty("speechkit.phrase");
    }

    @Test
    public void theHeardPhraseIsReturned() {
        System.setProperty("speechkit.phrase", "weather in moscow");
        RecognizerActivity activity = start(false);
        waitUntilFinishing(activity);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(RecognizerActivity.RESULT_OK, shadow.getResultCode());
        assertEquals("weather in moscow", shadow.getResultIntent().getStringExtra(RecognizerActivity.EXTRA_RESULT));
        TextView partial = activity.findViewById(ru.yandex.speechkit.R$id.fragment_partial_result_title);
        assertEquals("weather in moscow", partial.getText().toString());
    }

    private RecognizerActivity start(boolean resultsList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognizerActivity.class)
                .putExtra(RecognizerActivity.EXTRA_LANGUAGE, "ru-RU")
                .putExtra(RecognizerActivity.EXTRA_MODEL, "queries")
                .putExtra(RecognizerActivity.EXTRA_SHOW_PARTIAL_RESULTS, true)
                .putExtra(RecognizerActivity.EXTRA_SHOW_RESULTS_LIST, resultsList);
        controller = Robolectric.buildActivity(RecognizerActivity.class, intent).setup();
        return controller.get();
    }

    private static void waitUntilFinishing(RecognizerActivity activity) {
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("the recognizer screen did not finish", activity.isFinishing());
    }
}
