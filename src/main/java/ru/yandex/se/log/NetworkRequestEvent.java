package ru.yandex.se.log;

/**
 * Event carrying the URL of an application network request.
 */
public interface NetworkRequestEvent extends ApplicationEvent {
@Deprecated
String getUrl();
String url();
}
