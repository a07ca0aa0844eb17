/*
 * Speaks text through the platform TextToSpeech engine. speak stops any current engine, stores the
 * text and creates a new engine; once the engine has started, onInit sets the language and
 * listener, starts speech and reports start. When the utterance completes, stop shuts the engine
 * down and reports stop. The lock keeps the engine swap in speak and stop from interleaving across
 * threads.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

final class TtsSpeaker implements TextToSpeech.OnInitListener, Speaker {
    private final Object lock = new Object();
    private Context context;
    private String language;
    private String text;
    private TextToSpeech tts;
    private SpeechStateListener callback;

    private final TextToSpeech.OnUtteranceCompletedListener utteranceListener = new TextToSpeech.OnUtteranceCompletedListener() {
        @Override
        public final void onUtteranceCompleted(String utteranceId) {
            // Finishing an utterance releases the engine and reports stop to the callback.
            TtsSpeaker.this.stop();
        }
    };

    TtsSpeaker(Context context, String language, SpeechStateListener callback) {
        this.context = context;
        this.language = language;
        this.callback = callback;
    }

    @Override
    public final void speak(String text) {
        synchronized (this.lock) {
            // Any previous engine is stopped and shut down before a new one is made.
            this.stop();
            this.text = text;
            this.tts = new TextToSpeech(this.context, this);
        }
    }

    @Override
    public final void stop() {
        synchronized (this.lock) {
            if (this.tts != null) {
                this.tts.stop();
                this.tts.shutdown();
                this.tts = null;
                // onStop fires only when an engine existed, so calling stop with nothing running
                // reports nothing.
                this.callback.onStop();
            }
        }
    }

    @Override
    public final void onInit(int status) {
        // Status 0 is success; the null check skips an init that arrives after stop has dropped
        // the engine.
        if (status == 0 && this.tts != null && this.text != null) {
            this.tts.setLanguage(new Locale(this.language));
            this.tts.setOnUtteranceCompletedListener(this.utteranceListener);
            HashMap<String, String> params = new HashMap<>();
            // The completed listener is called only for utterances that carry an id, so without
            // one stop would never run on completion.
            params.put("utteranceId", "someUtteranceId");
            // Queue mode 0 flushes anything queued before this text.
            this.tts.speak(this.text, 0, params);
            this.callback.onStart();
        }
    }
}
