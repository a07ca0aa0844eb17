/*
 * Checks that SpeechKitLogger reports one recognition as one RecognitionStats session. A dynamic
 * proxy stands in as the app's event logger and keeps each object passed to logCimEvent. SpeechKit
 * is configured with a SpeechKitLogger and then runs two recognitions through RecognizerActivity,
 * and the first session is logged only when the second recording starts. The @Before hook clears
 * the static session left by earlier tests. The @After hook restores a no-op logger and clears the
 * phrase property.
 */
package ru.yandex.searchplugin.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.RecognizerActivity;
import unnamed.AppEventLogger;
import unnamed.LoggerRegistry;
import unnamed.NoopEventLogger;
import unnamed.RecognitionStats;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechKitLoggerTest {
    /**
     * A new list for each test instance, filled by the proxy logger.
     */
    private final List<RecognitionStats> sessions = new ArrayList<>();

    @Before
    public void noOpenSession() {
        // a recognition of an earlier test in this process leaves its session open
        ReflectionHelpers.setStaticField(SpeechKitLogger.class, "session", null);
    }

    @After
    public void tearDown() {
        LoggerRegistry.setImplementation(new NoopEventLogger());
        System.clearProperty("speechkit.phrase");
    }

    @Test
    public void aRecognitionIsLoggedAsOneSpeechSession() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every method of the proxy returns null, and only logCimEvent records anything.
        LoggerRegistry.setImplementation((AppEventLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppEventLogger.class}, (proxy, method, args) -> {
                    if (method.getName().equals("logCimEvent")) {
                        sessions.add((RecognitionStats) args[0]);
                    }
                    return null;
                }));
        SpeechKit.getInstance().configure(app, "key");
        SpeechKit.getInstance().setEventLogger(new SpeechKitLogger());
        // Set before the first recognition and cleared in tearDown, so later tests in this process
        // start without it.
        System.setProperty("speechkit.phrase", "weather in moscow");

        recognize(app);
        // After one recognition its session is still open, so nothing has been logged yet.
        assertEquals(0, sessions.size());
        // the session is logged when the next recording starts
        recognize(app);
        assertEquals(1, sessions.size());
        RecognitionStats stats = sessions.get(0);
        assertEquals(3, stats.partialResults.size());
        // The timestamps must run in order: sound sent, data received, recording stopped, result.
        // None may be negative.
        assertTrue(stats.firstSoundBufferSent >= 0);
        assertTrue(stats.firstDataReceived >= stats.firstSoundBufferSent);
        assertTrue(stats.recordingStopped >= stats.firstDataReceived);
        assertTrue(stats.endWithResult >= stats.recordingStopped);
        // -1 marks a stage that never happened. No voice answer was started here.
        assertEquals(-1, stats.startVoiceAnswer);
    }

    /**
     * Starts the recogniser in ru-RU without a results list. It idles the main looper every 20 ms
     * until the activity finishes or 10 s pass, then idles once more so the work posted on
     * finishing runs, and asserts that the activity finished.
     */
    private static void recognize(Application app) throws InterruptedException {
        Intent intent = new Intent(app, RecognizerActivity.class)
                .putExtra(RecognizerActivity.EXTRA_LANGUAGE, "ru-RU")
                .putExtra(RecognizerActivity.EXTRA_SHOW_RESULTS_LIST, false);
        RecognizerActivity activity = Robolectric.buildActivity(RecognizerActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
