/*
 * Four widget sizes, carried by widget-scoped events in their size field.
 */
package ru.yandex.se.log;

public enum WidgetSize {
    _4X4, 
    _4X1PLUS, 
    _4X1, 
    _2X1
}
