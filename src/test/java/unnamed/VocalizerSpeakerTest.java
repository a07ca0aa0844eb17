/*
 * Configures SpeechKit with the application and a key, then has VocalizerSpeaker say a short and a
 * long answer. The listener's start and stop callbacks are recorded in states. waitForStates pumps
 * the main looper so that posted callbacks run, and fails after 10s of real time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.yandex.speechkit.SpeechKit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VocalizerSpeakerTest {
    /**
     * Grows only through the listener, so its order is the order in which the callbacks were made.
     */
    private final List<String> states = new ArrayList<>();

    @Test
    public void theAnswerIsSpokenUntilItEndsOrIsStopped() throws InterruptedException {
        SpeechKit.getInstance().configure(RuntimeEnvironment.getApplication(), "key");
        VocalizerSpeaker speaker = new VocalizerSpeaker("ru", new SpeechStateListener() {
            @Override
            public void onStart() {
                states.add("start");
            }

            @Override
            public void onStop() {
                states.add("stop");
            }
        });
        speaker.speak("ok");
        waitForStates(2);
        assertEquals("[start, stop]", states.toString());

        speaker.speak("a long answer that takes a while to say");
        // This waits only for the second start, so stop() cuts the long answer off mid-speech; the
        // assertion right after it needs onStop to have been called without any further waiting.
        waitForStates(3);
        speaker.stop();
        assertEquals("[start, stop, start, stop]", states.toString());
    }

    private void waitForStates(int count) throws InterruptedException {
        // Real-time deadline of 10s; the loop returns early once count states have arrived.
        long end = System.currentTimeMillis() + 10000;
        while (states.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("states: " + states, states.size() >= count);
    }
}
