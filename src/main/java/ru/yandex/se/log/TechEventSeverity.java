/*
 * Four severity levels a tech info event can be tagged with.
 */
package ru.yandex.se.log;

public enum TechEventSeverity {
  ERROR,
  DEBUG,
  WARN,
  STAT
}
