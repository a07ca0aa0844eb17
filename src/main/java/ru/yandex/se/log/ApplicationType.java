/*
 * Six fixed application-type constants; declaration order sets their ordinal() and values() order.
 */
package ru.yandex.se.log;

public enum ApplicationType {

    APPLICATION,
    NOTIFICATION,
    SYSTEM,
    ANDROIDWIDGET2X1,
    ANDROIDWIDGET4X1,
    ANDROIDWIDGET4X4,
    ;
}
