package ru.yandex.se.log;

/**
 * Причины активации Instant Search
 * Reasons for Instant Search becomes active
 */
public enum InstantSearchActivationReason {
/**
 *     accidential activation during scroll
 *     активация случайно, во время скрола
 */
    SCROLL,
/**
 *     back press
 *    нажата кнопка выхода
 */
    BACKPRESSED,
/**
 *     the search button is tapped
 *     нажата кнопка поиска
 */
    SEARCHBUTTON
}
