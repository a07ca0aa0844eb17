/*
 * Picks how an answer is spoken. The four languages listed in the switch go to a VocalizerSpeaker,
 * but only once SpeechKitHelper reports that it is initialized. Every other language, and those
 * four before initialization, fall through to a TtsSpeaker bound to the activity.
 */
package unnamed;

import android.app.Activity;

import ru.yandex.speechkit.Vocalizer$Language;

/**
 * Module of the search screen's voice answers: chooses the speaker for an answer's language, the
 * engine's vocalizer where it is set up and speaks the language, else the platform's TextToSpeech.
 */
public final class TtsModule {
    private final Activity activity;

    public TtsModule(Activity activity) {
        this.activity = activity;
    }

    Speaker createSpeaker(String language, SpeechStateListener listener) {
        // A null language throws NullPointerException here, because a switch on a String
        // dereferences it.
        switch (language) {
            case Vocalizer$Language.RUSSIAN:
            case Vocalizer$Language.ENGLISH:
            case Vocalizer$Language.TURKISH:
            case Vocalizer$Language.UKRAINIAN:
                if (SpeechKitHelper.isInitialized()) {
                    return new VocalizerSpeaker(language, listener);
                }
                break;
            default:
                break;
        }
        return new TtsSpeaker(activity, language, listener);
    }
}
