/*
 * Adds a message accessor, in both current and deprecated forms, to ApplicationEvent.
 */
package ru.yandex.se.log;

public interface MordaErrorMessageShown extends ApplicationEvent {
    @Deprecated
    MordaErrorMessageType getMessage();

    MordaErrorMessageType message();
}
