/*
 * Event type carrying a success flag, plus a deprecated getter alias.
 */
package ru.yandex.se.log;

public interface BrowserCookieHijackerRedirectStatus extends ApplicationEvent {
    boolean succeed();
    /** @deprecated use succeed() */
    @Deprecated boolean getSucceed();
}
