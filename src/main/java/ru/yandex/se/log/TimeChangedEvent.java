/*
 * Marker subtype of SystemEvent that adds no members; its implementation supplies the
 * TIMECHANGEDEVENT tag.
 */
package ru.yandex.se.log;

public interface TimeChangedEvent extends SystemEvent {
}
