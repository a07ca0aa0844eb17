/*
 * Scoped UI event type adding a stop reason, with a deprecated getter.
 */
package ru.yandex.se.log;

public interface VoiceAnswerStopEvent extends ScopedUiEvent {
    public VoiceAnswerStopReason reason();

    @Deprecated
    public VoiceAnswerStopReason getReason();
}
