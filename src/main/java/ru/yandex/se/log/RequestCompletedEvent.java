/*
 * Declares no members of its own, inheriting everything from RequestComplitedEvent.
 */
package ru.yandex.se.log;

public interface RequestCompletedEvent extends RequestComplitedEvent {

}
