/*
 * UI event type with no members beyond those inherited from UiEvent.
 */
package ru.yandex.se.log;

public interface MordaCitySettingsClickEvent extends UiEvent {
}
