/*
 * Marks history-clear events and adds nothing to ApplicationEvent.
 */
package ru.yandex.se.log;

public interface HistoryClearEvent extends ApplicationEvent {
}
