/*
 * Six plain constants with no fields or methods of their own.
 */
package ru.yandex.se.log;

/**
 * Why the search vertical was switched; the names are the trigger names without underscores.
 */
public enum VerticalSwitchReason {
    NONE,
    FIRSTSHOW,
    SWIPE,
    HEADERCLICK,
    WIZARDCLICK,
    ADDVERTICAL
}
