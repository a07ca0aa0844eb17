/*
 * Fixed set of eleven query source values; UNKNOWN is declared first, so its ordinal is 0.
 */
package ru.yandex.se.log;

public enum QuerySource {
  UNKNOWN,
  TYPE,
  VOICE,
  SUGGEST,
  EXTERNAL,
  MISSPELL,
  HISTORY,
  RESTORED,
  TYPEPART,
  VIEWPORT,
  DEEPLINK
}
