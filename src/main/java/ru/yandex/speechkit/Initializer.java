/*
 * Completion is judged only by whether the SpeechKit singleton already has a context.
 */
package ru.yandex.speechkit;

/**
 * Tells whether the engine has been configured, so that its language list can be offered.
 */
public final class Initializer {
    private Initializer() { }

    public static boolean isInitializationCompleted() {
        return SpeechKit.getInstance().getContext() != null;
    }
}
