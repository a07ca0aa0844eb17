/*
 * Lists the eight HTTP request methods as constants.
 */
package ru.yandex.se.log;

public enum HttpMethod {
    OPTIONS,
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    TRACE,
    CONNECT
}
