/*
 * Each get makes a new TtsController from the module, a speech-state listener and a logger fetched
 * from its provider at that moment. The listener forwards start and stop to the presenter fetched
 * once per get, so every controller is tied to the presenter current when it was made.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;
import ru.yandex.searchplugin.voice.SpeechKitLogger;

/**
 * Builds the search screen's voice-answer controller from the tts module; the omnibox shows its
 * speaker while an answer is spoken.
 */
public final class SpeechCallbackFactory implements Factory<SpeechCallback> {
    private final TtsModule module;
    private final Provider<InstantSearchHost> presenterProvider;
    private final Provider<SpeechKitLogger> loggerProvider;

    private SpeechCallbackFactory(TtsModule module, Provider<InstantSearchHost> presenterProvider,
            Provider<SpeechKitLogger> loggerProvider) {
        // Checked only when assertions are enabled; the two providers are not checked at all.
        assert module != null;
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SpeechCallback get() {
        // Fetched before the anonymous listener is built, since the listener needs a final local
        // to call.
        final InstantSearchHost presenter = presenterProvider.get();
        return new TtsController(module, new SpeechStateListener() {
            @Override
            public void onStart() {
                presenter.showSpeaker();
            }

            @Override
            public void onStop() {
                presenter.hideSpeaker();
            }
        }, loggerProvider.get());
    }

    /**
     * The only way to make this factory, as the constructor is private.
     */
    public static Factory<SpeechCallback> create(TtsModule module, Provider<InstantSearchHost> presenterProvider,
            Provider<SpeechKitLogger> loggerProvider) {
        return new SpeechCallbackFactory(module, presenterProvider, loggerProvider);
    }
}
