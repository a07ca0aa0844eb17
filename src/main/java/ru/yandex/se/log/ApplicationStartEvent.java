/*
 * Event type for an application start, adding where it started.
 */
package ru.yandex.se.log;

public interface ApplicationStartEvent extends ApplicationEvent {
    ApplicationStartSource from();

    @Deprecated
    public ApplicationStartSource getFrom();

}
