/*
 * Contract for a speech session event: it adds six long timing values and a partial-results string
 * to ApplicationEvent. Each value can be read through a plain accessor and also through a
 * deprecated get-prefixed method.
 */
package ru.yandex.se.log;

public interface SpeechKitSessionEvent extends ApplicationEvent {
    long recordingStopped();

    long firstSoundBufferSent();

    long firstDataReceived();

    long lastSoundBufferSent();

    long endWithResult();

    long startVoiceAnswer();

    String partialResults();

    /**
     * In the implementation shown, each deprecated getter returns the same value as its unprefixed
     * accessor.
     */
    @Deprecated
    long getRecordingStopped();

    @Deprecated
    long getFirstSoundBufferSent();

    @Deprecated
    long getFirstDataReceived();

    @Deprecated
    long getLastSoundBufferSent();

    @Deprecated
    long getEndWithResult();

    @Deprecated
    long getStartVoiceAnswer();

    @Deprecated
    String getPartialResults();
}
