/*
 * Browser-opened event type adding nothing to ScopedApplicationEvent.
 */
package ru.yandex.se.log;

public interface BrowserIsOpenedEvent extends ScopedApplicationEvent {}
