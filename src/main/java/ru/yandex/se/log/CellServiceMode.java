/*
 * Holds the values for the mode of a CellServiceStateEvent; its builder and event also accept null
 * there.
 */
package ru.yandex.se.log;

public enum CellServiceMode {
    AUTOMATIC,
    MANUAL,
}
