/*
 * Event type for a removed application, adding info to the system-event values.
 */
package ru.yandex.se.log;

public interface ApplicationRemovedEvent extends SystemEvent {
    Application info();

    @Deprecated
    public Application getInfo();
}
