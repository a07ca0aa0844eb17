/*
 * Marker event type adding no members beyond ScopedUiEvent.
 */
package ru.yandex.se.log;

public interface BackPressedEvent
    extends ScopedUiEvent
{
}
