/*
 * Event type for a started application, adding the application to the system-event values.
 */
package ru.yandex.se.log;

public interface ApplicationStarted extends SystemEvent {
    Application application();

    @Deprecated
    public Application getApplication();
}
