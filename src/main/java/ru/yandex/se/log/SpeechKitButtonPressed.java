/*
 * A UI event exposing a SpeechKitFragment and a SpeechKitButton, each under a current and a
 * deprecated accessor.
 */
package ru.yandex.se.log;

public interface SpeechKitButtonPressed extends UiEvent {
    @Deprecated
    public SpeechKitFragment              getFragment();
    public SpeechKitFragment              fragment();
    @Deprecated
    public SpeechKitButton                getButton();
    public SpeechKitButton                button();
}
