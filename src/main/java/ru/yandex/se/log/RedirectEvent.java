/*
 * Adds a redirect link string to ServerEvent, plus a deprecated getter.
 */
package ru.yandex.se.log;

public interface RedirectEvent extends ServerEvent {
    @Deprecated
    public String getRedirectLink();
    public String redirectLink();
}
