/*
 * A UI event carrying one int position, readable under two accessor names.
 */
package ru.yandex.se.log;

public interface SpeechKitResultSelected extends UiEvent {
    @Deprecated
    public int                            getPosition();
    public int                            position();
}
