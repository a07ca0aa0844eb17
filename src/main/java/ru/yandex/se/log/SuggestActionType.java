/*
 * Names five suggestion actions that a SuggestEvent can carry.
 */
package ru.yandex.se.log;

public enum SuggestActionType {
    INSERT,
    SEARCH,
    ADDWORD,
    SHOWN,
    CLICK
  }
