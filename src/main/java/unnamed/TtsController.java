/*
 * Plays one spoken answer at a time. onError stops any speaker still playing, asks the module for
 * a speaker suited to the answer's language, and starts it on the text. onStart and onStop only
 * stop the current speaker. When the speaker starts, an event is logged and the display is told;
 * when it stops, the display is only told.
 */
package unnamed;

import ru.yandex.searchplugin.voice.SpeechKitLogger;

/**
 * Speaks the voice answers of results pages: onError(text, language) is a page's answer to say
 * (SearchView.voiceAnswer), onStart its dismissal and onStop the screen's stop; one answer is
 * spoken at a time. The display is told when speaking starts and ends, to show the speaker.
 */
final class TtsController implements SpeechCallback {
    private final TtsModule module;
    private final SpeechStateListener display;
    private final SpeechKitLogger logger;
    /**
     * The speaker now playing, or null. Each answer replaces it and stopSpeaking clears it.
     */
    private Speaker speaker;

    TtsController(TtsModule module, SpeechStateListener display, SpeechKitLogger logger) {
        this.module = module;
        this.display = display;
        this.logger = logger;
    }

    @Override
    public void onError(String text, String language) {
        stopSpeaking();
        speaker = module.createSpeaker(language, new SpeechStateListener() {
            @Override
            public void onStart() {
                logger.reportEvent("ru.yandex.searchplugin.ysk_tts_voice_answer_started");
                display.onStart();
            }

            @Override
            public void onStop() {
                display.onStop();
            }
        });
        speaker.speak(text);
    }

    @Override
    public void onStart() {
        stopSpeaking();
    }

    @Override
    public void onStop() {
        stopSpeaking();
    }

    private void stopSpeaking() {
        // The field is cleared before stop() runs, so the controller holds no speaker however stop
        // ends, and a second call finds null and does nothing.
        Speaker current = speaker;
        speaker = null;
        if (current != null) {
            current.stop();
        }
    }
}
