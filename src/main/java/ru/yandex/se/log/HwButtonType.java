/*
 * Names the three hardware buttons that a press event can report.
 */
package ru.yandex.se.log;

public enum HwButtonType {
    SEARCH,
    BACK,
    MENU
}
