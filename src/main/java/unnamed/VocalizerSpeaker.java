/*
 * Speaks text through the vocalizer library, one vocalizer per call. It reports start when
 * playback begins and stop when the current vocalizer is cancelled, whether by a new speak, by
 * stop, or after playback is done.
 */
package unnamed;

import ru.yandex.speechkit.Synthesis;
import ru.yandex.speechkit.Vocalizer;
import ru.yandex.speechkit.VocalizerListener;

public final class VocalizerSpeaker implements Speaker, VocalizerListener {
    private final Object lock;
    private final SpeechStateListener callback;
    private String language;
    private Vocalizer vocalizer;

    VocalizerSpeaker(String language, SpeechStateListener callback) {
        this.lock = new Object();
        this.language = language;
        this.callback = callback;
    }

    @Override
    public final void speak(String text) {
        // A new vocalizer is made per call; the one before is cancelled first.
        stop();
        this.vocalizer = Vocalizer.createVocalizer(this.language, text, true, "voicesearch");
        this.vocalizer.setListener(this);
        this.vocalizer.start();
    }

    @Override
    public final void stop() {
        synchronized (this.lock) {
            if (this.vocalizer != null) {
                this.vocalizer.cancel();
                // The listener is cleared so late callbacks from the cancelled vocalizer do not
                // reach this object and stop a newer one.
                this.vocalizer.setListener(null);
                this.vocalizer = null;
                // onStop fires only when a vocalizer existed, so a second stop reports nothing.
                this.callback.onStop();
            }
        }
    }

    @Override
    public final void onSynthesisBegin(Vocalizer vocalizer) {
    }

    @Override
    public final void onSynthesisDone(Vocalizer vocalizer, Synthesis synthesis) {
    }

    @Override
    public final void onPlayingBegin(Vocalizer vocalizer) {
        this.callback.onStart();
    }

    @Override
    public final void onMarker(Vocalizer vocalizer, String s, long l) {
    }

    @Override
    public final void onPlayingDone(Vocalizer vocalizer) {
        // Finished playback goes through stop, which releases the vocalizer and reports stop.
        stop();
    }

    @Override
    public final void onVocalizerError(Vocalizer vocalizer, ru.yandex.speechkit.Error error) {
        new StringBuilder("SpeechKit vocalizer error: ").append(error != null ? error.getString() : "");
    }
}
