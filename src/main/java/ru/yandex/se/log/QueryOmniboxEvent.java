/*
 * Omnibox query event contract that adds an edit kind to ScopedUiEvent.
 */
package ru.yandex.se.log;

public interface QueryOmniboxEvent extends ScopedUiEvent {
  QueryOmniboxEventType eventType();

  @Deprecated
  QueryOmniboxEventType getEventType();
}
