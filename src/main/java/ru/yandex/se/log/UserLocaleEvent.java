/*
 * Exposes the locale a device event carries, through locale() and its deprecated twin.
 */
package ru.yandex.se.log;

/**
 * Device event reporting the user's locale. Each field has a plain accessor and a deprecated
 * get-prefixed twin returning the same value.
 */
public interface UserLocaleEvent extends DeviceEvent {
    Locale locale();

    @Deprecated
    Locale getLocale();
}
