/*
 * Marker type for content-showed events; adds no members to ScopedApplicationEvent.
 */
package ru.yandex.se.log;

public interface MordaContentShowedEvent extends ScopedApplicationEvent {
}
