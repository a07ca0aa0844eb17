/*
 * Closed set of values an ApplicationStartEvent reports through from().
 */
package ru.yandex.se.log;

public enum ApplicationStartSource {
    WIDGET4X4,
    WIDGET4X1PLUS,
    WIDGET4X1,
    WIDGET2X1,
    NOTIFICATIONBAR,
    OTHER,
    ;

}
