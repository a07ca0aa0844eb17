/*
 * Drives the recognizer activity under Robolectric. Each test sets the phrase through the
 * speechkit.phrase system property, launches the activity with start, and pumps the main looper
 * with waitFor or idle until the expected fragment or finish state appears, then checks the result
 * intent. setUp grants the microphone permission and configures the SpeechKit singleton before
 * every launch. tearDown clears the property so one test's phrase never carries into the next.
 * Fragments are found either by tag through fragment, or as the most recently added one through
 * top.
 */
package ru.yandex.speechkit.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ru.yandex.speechkit.Error;
import ru.yandex.speechkit.R$id;
import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.fragment.ErrorFragment;
import ru.yandex.speechkit.gui.fragment.ResultsFragment;
import ru.yandex.speechkit.gui.util.ConfigUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecognizerActivityTest {
    /**
     * Set by start, so each test works only on the activity its own start call built.
     */
    private RecognizerActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted for every test here; withoutTheMicrophoneTheErrorScreenSaysSo revokes it again
        // after this runs and before it launches.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechKit.getInstance().configure(app, "key");
    }

    @After
    public void tearDown() {
        System.clearProperty("speechkit.phrase");
    }

    @Test
    public void theHeardPhraseIsReturned() {
        // The phrase is set before start, so the very first listening pass already has it and the
        // activity finishes on its own.
        System.setProperty("speechkit.phrase", "weather in moscow");
        // Passing false turns the results list off, so the one phrase goes straight into the
        // result intent instead of onto a list screen.
        start(false);
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(RecognizerActivity.RESULT_OK, shadow.getResultCode());
        assertEquals("weather in moscow", shadow.getResultIntent().getStringExtra(RecognizerActivity.EXTRA_RESULT));
        // start enables partial results, so the partial-result title shows the same text the
        // intent returns.
        TextView partial = activity.findViewById(R$id.fragment_partial_result_title);
        assertEquals("weather in moscow", partial.getText().toString());
    }

    @Test
    public void theChosenLanguageAndHypothesisAreReturned() {
        // The results list is on here, so recognition ends on a list screen instead of finishing
        // the activity.
        start(true);
        // The language button on the search fragment opens another fragment; idle runs that
        // transaction so top() returns the new fragment and not the search one.
        fragment(SearchFragmentTag()).getView().findViewById(R$id.language_button).performClick();
        idle();
        // The language rows sit in the first child of fragment_content; clicking the second child
        // of the first row is the choice that the assertion below ties to en-EN.
        ViewGroup languages = (ViewGroup) ((ViewGroup) top().getView().findViewById(R$id.fragment_content)).getChildAt(0);
        ((ViewGroup) languages.getChildAt(0)).getChildAt(1).performClick();   // English
        // idleFor also advances the looper clock by one second, so tasks posted with a delay run
        // too, which plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The "|" separates two hypotheses, which the list below shows as two rows: "weather" at
        // position 0 and "whether" at position 1.
        System.setProperty("speechkit.phrase", "weather|whether");
        top().getView().findViewById(R$id.main_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The stored language is now the one picked on screen, replacing the ru-RU that start put
        // in the intent.
        assertEquals("en-EN", ConfigUtil.getLanguage(activity));
        waitFor(() -> fragment(ResultsFragment.TAG) != null && fragment(ResultsFragment.TAG).isResumed());
        ListView list = fragment(ResultsFragment.TAG).getView().findViewById(R$id.result_list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 picks the second hypothesis; the result intent carries it together
        // with the chosen language.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("whether", result.getStringExtra(RecognizerActivity.EXTRA_RESULT));
        assertEquals("en-EN", result.getStringExtra(RecognizerActivity.EXTRA_LANGUAGE));
    }

    @Test
    public void noSpeechShowsTheErrorScreenAndRetryListensAgain() {
        // No phrase is set before this launch, and the test expects the activity to land on the
        // error fragment with code 10.
        start(false);
        waitFor(() -> fragment(ErrorFragment.TAG) != null && fragment(ErrorFragment.TAG).isResumed());
        ErrorFragment error = (ErrorFragment) fragment(ErrorFragment.TAG);
        assertEquals(10, error.getError().getCode());
        // The phrase is set only now, so the retry button starts a new pass that hears it and then
        // finishes the activity.
        System.setProperty("speechkit.phrase", "hello");
        error.getView().findViewById(R$id.main_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("hello", shadowOf(activity).getResultIntent().getStringExtra(RecognizerActivity.EXTRA_RESULT));
    }

    @Test
    public void withoutTheMicrophoneTheErrorScreenSaysSo() {
        // Revoking after setUp granted the permission, and before start, means the activity is
        // launched without microphone access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("speechkit.phrase", "weather in moscow");
        start(false);
        waitFor(() -> fragment(ErrorFragment.TAG) != null && fragment(ErrorFragment.TAG).isResumed());
        ErrorFragment error = (ErrorFragment) fragment(ErrorFragment.TAG);
        assertEquals(4, error.getError().getCode());
        TextView title = error.getView().findViewById(R$id.fragment_title);
        assertEquals(activity.getString(ru.yandex.speechkit.R$string.ysk_gui_cant_use_microphone), title.getText().toString());
    }

    @Test
    public void cancelReturnsErrorNine() {
        System.setProperty("speechkit.phrase", "weather in moscow");
        start(false);
        // No looper pumping happens between start and this click, so the result comes from the
        // cancel: RESULT_ERROR with an Error of code 9 in EXTRA_ERROR.
        activity.findViewById(R$id.cancel_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(RecognizerActivity.RESULT_ERROR, shadow.getResultCode());
        Error error = (Error) shadow.getResultIntent().getSerializableExtra(RecognizerActivity.EXTRA_ERROR);
        assertEquals(9, error.getCode());
    }

    private static String SearchFragmentTag() {
        return ru.yandex.speechkit.gui.fragment.SearchFragment.TAG;
    }

    /**
     * Every launch asks for ru-RU, the "queries" model and partial results; only the results-list
     * flag varies. setup() runs the activity through create, start and resume before get() returns
     * it.
     */
    private void start(boolean resultsList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognizerActivity.class)
                .putExtra(RecognizerActivity.EXTRA_LANGUAGE, "ru-RU")
                .putExtra(RecognizerActivity.EXTRA_MODEL, "queries")
                .putExtra(RecognizerActivity.EXTRA_SHOW_PARTIAL_RESULTS, true)
                .putExtra(RecognizerActivity.EXTRA_SHOW_RESULTS_LIST, resultsList);
        activity = Robolectric.buildActivity(RecognizerActivity.class, intent).setup().get();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The last entry of getFragments is the most recently added fragment; with no fragments,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private Fragment top() {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10 seconds of wall-clock time, running queued main-looper tasks and sleeping
     * 20 ms between checks so background work can post back. If the condition never holds, the
     * final assert fails with "timed out"; an interrupt is rethrown unchecked.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
