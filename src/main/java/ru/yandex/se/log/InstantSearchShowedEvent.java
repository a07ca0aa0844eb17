package ru.yandex.se.log;

/**
 * Instant search shows on screen
 */
public interface InstantSearchShowedEvent extends ScopedApplicationEvent {
}
