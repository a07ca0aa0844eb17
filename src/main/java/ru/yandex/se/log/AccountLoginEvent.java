/*
 * Login event contract adding one autoLogin flag plus its deprecated getter alias.
 */
package ru.yandex.se.log;

public interface AccountLoginEvent extends ApplicationEvent {
    @Deprecated
    boolean getAutoLogin();

    boolean autoLogin();
}
