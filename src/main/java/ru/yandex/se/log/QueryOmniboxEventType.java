/*
 * Four edit kinds stored in a QueryOmniboxEvent's eventType field.
 */
package ru.yandex.se.log;

public enum QueryOmniboxEventType {
  CLEARED,
  BACKSPACEPRESSED,
  INPUT,
  PARTREPLACED
}
