/*
 * Two run modes; declaration order fixes ordinal(), BACKGROUND being 0.
 */
package ru.yandex.se.log;

public enum ExecutingType {
  BACKGROUND,
  FOREGROUND;
}
