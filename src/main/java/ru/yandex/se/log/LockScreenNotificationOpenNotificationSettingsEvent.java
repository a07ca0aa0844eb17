/*
 * Declares a UI event carrying one accepted flag and its deprecated alias.
 */
package ru.yandex.se.log;

public interface LockScreenNotificationOpenNotificationSettingsEvent extends UiEvent {
    boolean accepted();
    @Deprecated
    boolean getAccepted();
}
