/*
 * Declares three item-source values, VOICE, MENU and SEARCH, carrying no data.
 */
package ru.yandex.se.log;

public enum UiItemSource {

    VOICE,

    MENU,

    SEARCH
}
