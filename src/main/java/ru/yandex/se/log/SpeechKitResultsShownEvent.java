/*
 * Event type that adds no members beyond ScopedApplicationEvent.
 */
package ru.yandex.se.log;

public interface SpeechKitResultsShownEvent extends ScopedApplicationEvent {
}
