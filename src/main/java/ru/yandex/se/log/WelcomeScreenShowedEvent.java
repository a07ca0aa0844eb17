package ru.yandex.se.log;

/**
 * Показан приветственный экран.
 */
public interface WelcomeScreenShowedEvent extends ScopedApplicationEvent {
}
