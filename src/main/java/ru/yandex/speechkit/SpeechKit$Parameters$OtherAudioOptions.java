package ru.yandex.speechkit;

/**
 * Values for the otherAudio parameters, set through SpeechKit.setParameter.
 */
public abstract class SpeechKit$Parameters$OtherAudioOptions {
    /**
     * Error if other application is using audio when recording is started
     */
    static public final String errorIfOthreRunning = "error_if_other_running";
    /**
     * Ignore possible other application recording audio when recording is started
     */
    static public final String ignoreOther = "ignore_other";
    /**
     * Stop other application recording audio when recording is started
     */
    static public final String interruptOther = "interrupt_other";

    final SpeechKit$Parameters parameters;

    public SpeechKit$Parameters$OtherAudioOptions(SpeechKit$Parameters parameters) {
        this.parameters = parameters;
    }

}
