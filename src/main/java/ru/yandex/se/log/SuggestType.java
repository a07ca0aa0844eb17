/*
 * Lists the four suggestion kinds that a suggestion event's suggestType holds.
 */
package ru.yandex.se.log;

  public enum SuggestType {
    SUGGEST,
    WORD,
    TAPAHEAD,
    INSTANT
  }
