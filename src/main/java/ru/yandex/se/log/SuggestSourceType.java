/*
 * Lists the ten values for a suggestion event's lexical source field.
 */
package ru.yandex.se.log;

public enum SuggestSourceType {
    SEARCHHISTORY,
    BROWSERHISTORY,
    SIMPLE,
    SMS,
    CONTACT,
    LINK,
    APP,
    FACT,
    NONE,
    NAV
  }
