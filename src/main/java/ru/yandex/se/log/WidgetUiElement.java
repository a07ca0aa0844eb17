/*
 * Closed set of four widget UI element constants with no fields or methods.
 */
package ru.yandex.se.log;

public enum WidgetUiElement {
    SETTINGS, 
    REFRESH, 
    SEARCH, 
    VOICESEARCH
}
