/*
 * Marker type for PTR events; adds no members to ScopedUiEvent.
 */
package ru.yandex.se.log;

public interface MordaPTREvent extends ScopedUiEvent {
}
