/*
 * Two possible stop reasons; an event's reason may also be null.
 */
package ru.yandex.se.log;

public enum VoiceAnswerStopReason {
    BACKPRESSED,
    STOPBUTTON
}
