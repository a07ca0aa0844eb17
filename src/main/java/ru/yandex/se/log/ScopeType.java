/*
 * Constants naming the scopes an event can carry; they hold no data.
 */
package ru.yandex.se.log;

public enum ScopeType {

    SEARCH,
    MORDA,
    ABOUT,
    WIDGET,
    OMNIBOX,
    SETTINGS,
    BROWSER,
    YELLOWSKIN,
    WIDGETSETTINGS,
}
