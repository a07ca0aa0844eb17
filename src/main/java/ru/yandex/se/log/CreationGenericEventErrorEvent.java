package ru.yandex.se.log;

/**
 * Event that records a failure to build an event with a generic BaseSource.
 */
public interface CreationGenericEventErrorEvent extends BaseEvent {

    ErrorContext errorContext();

    @Deprecated
    ErrorContext getErrorContext();
}
