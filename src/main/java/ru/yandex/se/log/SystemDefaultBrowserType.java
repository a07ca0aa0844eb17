/*
 * Lists the three values an event's hasDefaultBrowser field can take.
 */
package ru.yandex.se.log;

public enum SystemDefaultBrowserType {
  DEFAULT,
  PROMOTED,
  CHOOSER
}
