/*
 * Exit-pressed event type that adds nothing to ScopedUiEvent.
 */
package ru.yandex.se.log;

public interface BrowserExitPressedEvent extends ScopedUiEvent {}
