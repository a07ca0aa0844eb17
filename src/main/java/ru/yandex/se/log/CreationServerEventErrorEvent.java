/*
 * Adds an error context accessor, with a deprecated getter alias, to server events.
 */
package ru.yandex.se.log;

public interface CreationServerEventErrorEvent extends ServerEvent {

    ErrorContext errorContext();

    @Deprecated
    ErrorContext getErrorContext();
}
