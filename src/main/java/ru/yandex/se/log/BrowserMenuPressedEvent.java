/*
 * Browser menu press event with no fields beyond those of a scoped UI event.
 */
package ru.yandex.se.log;

public interface BrowserMenuPressedEvent extends ScopedUiEvent {

}
