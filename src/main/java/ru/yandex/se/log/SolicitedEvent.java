/*
 * Adds a request identifier accessor, in two spellings, to application events.
 */
package ru.yandex.se.log;

public interface SolicitedEvent extends ApplicationEvent {
    @Deprecated
    public RequestId                      getRequestId();
    public RequestId                      requestId();
}
