/*
 * Narrows a solicited event's source() to UiSource and adds nothing else.
 */
package ru.yandex.se.log;

public interface SolicitedUiEvent extends SolicitedEvent {
    @Override
    public UiSource                      source();

}
