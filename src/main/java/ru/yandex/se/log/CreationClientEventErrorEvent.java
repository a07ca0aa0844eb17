/*
 * Adds an error context accessor, with a deprecated getter alias, to client events.
 */
package ru.yandex.se.log;

public interface CreationClientEventErrorEvent extends ClientEvent {

    ErrorContext errorContext();

    @Deprecated
    ErrorContext getErrorContext();
}
