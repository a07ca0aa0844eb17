/*
 * Event type for a stopped application, adding the application to the system-event values.
 */
package ru.yandex.se.log;

public interface ApplicationStopped extends SystemEvent {
    Application application();

    @Deprecated
    public Application getApplication();
}
