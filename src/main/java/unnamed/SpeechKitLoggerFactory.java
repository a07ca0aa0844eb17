/*
 * Factory returning a new SpeechKitLogger on every get. The module is asserted non-null and stored
 * but never read, and the private constructor leaves create as the entry point.
 */
package unnamed;

import dagger.internal.Factory;

import ru.yandex.searchplugin.voice.SpeechKitLogger;

public final class SpeechKitLoggerFactory implements Factory {
    private final AppModule2 module;

    @Override
    public final Object get() {
        return new SpeechKitLogger();
    }

    private SpeechKitLoggerFactory(final AppModule2 appModule) {
        assert appModule != null;
        module = appModule;
    }

    public static Factory<SpeechKitLogger> create(final AppModule2 appModule) {
        return new SpeechKitLoggerFactory(appModule);
    }
}
