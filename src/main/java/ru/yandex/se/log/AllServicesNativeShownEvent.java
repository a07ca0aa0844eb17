/*
 * Marks a UI event type that adds no fields of its own.
 */
package ru.yandex.se.log;

public interface AllServicesNativeShownEvent extends UiEvent {

}
