/*
 * Adds the related event's sequence number to ClientEvent, with a deprecated alias.
 */
package ru.yandex.se.log;

public interface JSApiTechEvent extends ClientEvent {
    @Deprecated
    long getRelatedEventSequenceId();

    long relatedEventSequenceId();
}
