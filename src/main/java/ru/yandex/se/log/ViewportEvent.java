/*
 * Solicited event type whose source is narrowed to ViewportSource.
 */
package ru.yandex.se.log;

public interface ViewportEvent extends SolicitedEvent {
    public ViewportSource source();
    @Deprecated
    public ViewportSource getSource();
}
