/*
 * Declares the hot-word spotter's four callbacks: a spotted phrase with its integer confidence,
 * start, stop and an error.
 */
package ru.yandex.speechkit;

/**
 * Callbacks of the hot-word spotter, delivered on the thread that set the listener.
 */
public interface PhraseSpotterListener {
    void onPhraseSpotted(String phrase, int confidence);

    void onPhraseSpotterStarted();

    void onPhraseSpotterStopped();

    void onPhraseSpotterError(Error error);
}
