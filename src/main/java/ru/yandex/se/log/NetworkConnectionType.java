/*
 * Connection kinds a network-change event can report, including NONE and UNKNOWN.
 */
package ru.yandex.se.log;

public enum NetworkConnectionType {
    WIFI,
    MOBILE,
    MOBILE2G,
    MOBILE3G,
    MOBILE4G,
    NONE,
    UNKNOWN
}
