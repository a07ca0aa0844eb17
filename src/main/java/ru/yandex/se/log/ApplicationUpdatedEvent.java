/*
 * Adds the updated Application to a system event, with a deprecated getter alias.
 */
package ru.yandex.se.log;

public interface ApplicationUpdatedEvent extends SystemEvent {
    Application application();
    @Deprecated Application getApplication();
}
