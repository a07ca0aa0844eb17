/*
 * The eight operating system families, declared in a fixed order; reordering them changes ordinal
 * values.
 */
package ru.yandex.se.log;

public enum OSFamily {
    IOS,
    ANDROID,
    WINDOWS,
    MACOS,
    SYMBIAN,
    WINDOWSPHONE,
    TIZEN,
    BADA
}
