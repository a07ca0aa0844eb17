package ru.yandex.speechkit;

/**
 * A source of the user's location that the application may hand to the engine with
 * SpeechKit.configure; the engine keeps it through LocationProviderInternal.
 */
public interface LocationProvider {
}
