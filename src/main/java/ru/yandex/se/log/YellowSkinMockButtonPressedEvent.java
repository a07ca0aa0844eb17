/*
 * Scoped UI event subtype that adds no members of its own.
 */
package ru.yandex.se.log;

public interface YellowSkinMockButtonPressedEvent extends ScopedUiEvent {

}
