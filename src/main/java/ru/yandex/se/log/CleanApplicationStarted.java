/*
 * Marker type for the application-start system event, adding no members to SystemEvent.
 */
package ru.yandex.se.log;

public interface CleanApplicationStarted extends SystemEvent {
}
