/*
 * End-to-end voice tests run under StartRunner, started from the app's own entry intents: the home
 * screen's hot word, the search screen's, widget's and home screen's mic buttons, and, through
 * reflection, the speech kit's shared player thread and audio track. The tests move the main
 * looper by hand through listen, which idles it for a span and then sleeps so background threads
 * can post back. start builds and sets up whatever activity an intent names, and voiceQuery polls
 * for the next activity the app starts. System properties that tests set are cleared after each
 * one.
 */
package ru.yandex.searchplugin.voice;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.Start;
import ru.yandex.searchplugin.StartRunner;
import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.speechkit.SoundBuffer;
import ru.yandex.speechkit.SoundInfo;
import ru.yandex.speechkit.Synthesis;
import ru.yandex.speechkit.gui.RecognizerActivity;
import unnamed.SearchComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: the hot word on the home screen starts a voice query while it is on,
 * and not while it is off; the search screen's mic opens the recogniser and the phrase it
 * hears is searched.
 */
@RunWith(StartRunner.class)
public class VoiceJobsTest {
    @After
    public void tearDown() {
        // Every property is cleared whether or not the test set it, so a test that failed midway
        // leaves no phrase or permission behind for the next.
        System.clearProperty("speechkit.spotter.phrase");
        System.clearProperty("speechkit.phrase");
        System.clearProperty("start.allow");
    }

    @Test
    public void hotWordStartsAVoiceQueryOnlyWhenOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Recording permission is granted before any activity starts;
        // homeMicAsksThenOpensTheRecognizer is the only test that goes without it and answers the
        // request instead.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("speechkit.spotter.phrase", "okay yandex");
        // Six seconds of main-looper time before launch let tasks the app posted with a delay at
        // startup fire first.
        listen(Duration.ofSeconds(6));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, "ru.yandex.searchplugin.MainActivity"));
        // The launcher's start of MainActivity doesn't show the home screen itself; it starts
        // another activity, which the next line takes and starts.
        start(launch);
        ActivityController<? extends Activity> home = start(shadowOf(app).getNextStartedActivity());
        assertEquals("ru.yandex.searchplugin.morda.MordaTabActivity", home.get().getClass().getName());
        // With the setting still off, no activity may start during the two seconds voiceQuery
        // waits.
        assertNull(voiceQuery(app));

        // Turning this setting on is what the test uses to switch the hot word on; pause and
        // resume make the home screen pick up the change.
        SearchComponents.getSearchComponent(app).getNotificationSettings().setNewsEnabled(true);
        home.pause().resume();
        Intent query = voiceQuery(app);
        assertEquals(RecognizerActivity.class.getName(), query.getComponent().getClassName());
        // The recogniser must be asked for the "queries" model.
        assertEquals("queries", query.getStringExtra(RecognizerActivity.EXTRA_MODEL));
        home.pause();   // the recogniser's screen covers the home screen, whose spotter stops
        // A last short run of the looper lets the work that follows the pause go through before
        // the test ends.
        listen(Duration.ofMillis(300));
    }

    /** The search screen's mic opens the recogniser, and what it hears is searched. */
    @Test
    public void micQueryIsSearched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("speechkit.phrase", "moscow cinema");
        listen(Duration.ofSeconds(6));
        // The search screen is started directly by class name, skipping the launcher's route.
        ActivityController<? extends Activity> search = start(new Intent(Intent.ACTION_MAIN).setClassName(app, "ru.yandex.searchplugin.SearchActivity"));
        search.get().findViewById(R.id.mic_clear).performClick();
        // The mic starts the recogniser for a result, so its intent comes from the activity's
        // started-for-result record, not the application's queue.
        Intent query = shadowOf(search.get()).getNextStartedActivityForResult().intent;
        Activity recognizer = start(query).get();
        // Polls in 100 ms steps, at most 100 times, until the recogniser finishes on its own after
        // hearing the phrase set above.
        for (int i = 0; i < 100 && !recognizer.isFinishing(); i++) {
            listen(Duration.ofMillis(100));
        }
        // The result is delivered between pause and resume, as when the recogniser's screen closes
        // over the search screen.
        search.pause();
        shadowOf(search.get()).receiveResult(query, shadowOf(recognizer).getResultCode(), shadowOf(recognizer).getResultIntent());
        search.resume();
        TextView omnibox = search.get().findViewById(R.id.search_line);
        // The omnibox may be filled only after the result is handled, so the text is polled the
        // same way before the final check.
        for (int i = 0; i < 100 && !omnibox.getText().toString().equals("moscow cinema"); i++) {
            listen(Duration.ofMillis(100));
        }
        assertEquals("moscow cinema", omnibox.getText().toString());
    }

    /** The language picked in the recogniser is the next voice query's, whatever account signs in between. */
    @Test
    public void pickedLanguageIsTheNextQuerys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        listen(Duration.ofSeconds(6));
        ActivityController<? extends Activity> search = start(new Intent(Intent.ACTION_MAIN).setClassName(app, "ru.yandex.searchplugin.SearchActivity"));
        search.get().findViewById(R.id.mic_clear).performClick();
        Intent query = shadowOf(search.get()).getNextStartedActivityForResult().intent;
        search.pause();
        // The recogniser reports an error, yet its result carries a picked language; the test
        // expects that language to outlast the sign-in that follows.
        shadowOf(search.get()).receiveResult(query, RecognizerActivity.RESULT_ERROR, new Intent().putExtra(RecognizerActivity.EXTRA_LANGUAGE, "tr-TR"));
        search.resume();
        ((FragmentActivity) search.get()).getSupportFragmentManager().findFragmentById(R.id.drawer_fragment)
                .onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "someone@example.org"));
        // A second of looper time lets the work set off by the sign-in finish before the mic is
        // pressed again.
        listen(Duration.ofSeconds(1));
        search.get().findViewById(R.id.mic_clear).performClick();
        // The next recogniser intent must still carry the language from the error result.
        assertEquals("tr-TR", shadowOf(search.get()).getNextStartedActivityForResult().intent.getStringExtra(RecognizerActivity.EXTRA_LANGUAGE));
    }

    /** From a widget's mic: through the launcher's route to the home screen, the recogniser opens. */
    @Test
    public void widgetMicOpensTheRecognizer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        listen(Duration.ofSeconds(6));
        // The widget's mic is modelled as a view intent whose appwidget URI names the package and
        // has voice=true in its query, aimed at MainActivity as a launcher would send it.
        start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("appwidget://" + app.getPackageName() + "/4x1?voice=true"))
                .setClassName(app, "ru.yandex.searchplugin.MainActivity"));
        // MainActivity hands on to another activity, started here, and that one must open the
        // recogniser.
        start(shadowOf(app).getNextStartedActivity());
        assertEquals(RecognizerActivity.class.getName(), voiceQuery(app).getComponent().getClassName());
    }

    /** From the home's mic before the microphone is allowed: the device asks, the user allows, the recogniser opens. */
    @Test
    public void homeMicAsksThenOpensTheRecognizer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No permission is granted up front; start.allow names the permission the device's dialog
        // will allow when Start.permissions answers the request below.
        System.setProperty("start.allow", Manifest.permission.RECORD_AUDIO);
        listen(Duration.ofSeconds(6));
        Activity home = start(new Intent(app, MordaActivity.class)).get();
        // The home screen's voice button may exist only after later layout work, so the test polls
        // for it up to 100 times in 100 ms steps.
        for (int i = 0; i < 100 && home.findViewById(R.id.omnibox_voice_button) == null; i++) {
            listen(Duration.ofMillis(100));
        }
        home.findViewById(R.id.omnibox_voice_button).performClick();
        listen(Duration.ofMillis(100));
        assertTrue(Start.permissions(app, home)); // the device's dialog, allowed
        // Once the permission is allowed, the next started activity is started, and the
        // recogniser's intent must follow.
        start(shadowOf(app).getNextStartedActivity());
        assertEquals(RecognizerActivity.class.getName(), voiceQuery(app).getComponent().getClassName());
    }

    /** A voice answer's player made while the player thread is busy queues its next chunk's time behind the first's. */
    @Test
    public void answerPlayerKeepsItsTimingsWhileItsThreadIsBusy() throws Exception {
        // SoundPlayerHelper is internal to the speech kit, so it is built and driven through
        // reflection.
        Class<?> type = Class.forName("ru.yandex.speechkit.internal.SoundPlayerHelper");
        ClassParameter<?>[] made = {ClassParameter.from(long.class, 0L), ClassParameter.from(int.class, 16000)};
        ReflectionHelpers.callConstructor(type, made); // an earlier answer's, which starts the player thread
        // A handler on the static playerThread's looper lets the test post its own tasks onto the
        // player's thread.
        Handler playerThread = new Handler(ReflectionHelpers.<HandlerThread>getStaticField(type, "playerThread").getLooper());
        CountDownLatch busy = new CountDownLatch(1);
        // This task holds the player thread for up to five seconds until busy is counted down, so
        // the second player is built and plays its first chunk while that thread can run nothing
        // else.
        playerThread.post(() -> awaitQuietly(busy));
        Object player = ReflectionHelpers.callConstructor(type, made);
        ClassParameter<Synthesis> chunk = ClassParameter.from(Synthesis.class,
                new Synthesis(new SoundBuffer(new byte[64000], new SoundInfo(16000, 32000))));
        // Each play of this same chunk is expected to queue the same time, so the queue should end
        // up holding two equal entries.
        ReflectionHelpers.callInstanceMethod(player, "play", chunk);
        // Releasing the block and then waiting for a marker task proves that the thread has run
        // everything queued behind the block before the second play.
        busy.countDown();
        CountDownLatch idle = new CountDownLatch(1);
        playerThread.post(idle::countDown);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        ReflectionHelpers.callInstanceMethod(player, "play", chunk);
        // Both times must still be in timingsQueue, in order: the one queued while the thread was
        // busy was neither lost nor replaced by the second.
        assertEquals("[2000, 2000]", String.valueOf(ReflectionHelpers.<Object>getField(player, "timingsQueue")));
        ReflectionHelpers.callInstanceMethod(player, "cancel");
    }

    /** A collected player's finalizer stops and releases the shared track before its thread ends. */
    @Test
    public void finalizedPlayerReleasesTheTrack() throws Exception {
        Class<?> type = Class.forName("ru.yandex.speechkit.internal.SoundPlayerHelper");
        Object player = ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, 0L), ClassParameter.from(int.class, 16000));
        // The thread and track are static and shared by the player class; the test keeps its own
        // references to check them after finalizing.
        HandlerThread thread = ReflectionHelpers.getStaticField(type, "playerThread");
        AudioTrack track = ReflectionHelpers.getStaticField(type, "audioTrack");
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the player thread so that the finalizer's work is queued behind this task and
        // runs only once busy is released.
        new Handler(thread.getLooper()).post(() -> awaitQuietly(busy));
        // An AudioTrackFinalizer is built around the player, and its finalize is called directly,
        // as collection would call it.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callConstructor(Class.forName("ru.yandex.speechkit.internal.AudioTrackFinalizer"),
                ClassParameter.from(type, player)), "finalize");
        busy.countDown();
        // Waits up to five seconds for the player thread to end after the finalizer's work has
        // run.
        thread.join(5000);
        ReflectionHelpers.setStaticField(type, "playerThread", null); // the next player starts its own
        // The old track is cleared too, so no later player picks up the released one.
        ReflectionHelpers.setStaticField(type, "audioTrack", null);
        // A released AudioTrack reports STATE_UNINITIALIZED.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
    }

    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread still shows it; the wait itself just ends
            // early.
            Thread.currentThread().interrupt();
        }
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // Loads the activity class named by the intent's component and runs it through setup
        // (create, start, resume, visible); an intent with no component or an unknown class fails
        // the test with an exception.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The next activity the app starts within two seconds of listening, or null. */
    private static Intent voiceQuery(Application app) throws InterruptedException {
        // Twenty steps of 100 ms of looper time make the two seconds; real time is longer, since
        // listen also sleeps on each step.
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
        // The real sleep gives background threads, which idling the looper doesn't run, time to
        // post their results back.
        Thread.sleep(100);
    }
}
