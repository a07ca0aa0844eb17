/*
 * Enumerates the three back-action values recorded by the browser back-press event.
 */
package ru.yandex.se.log;

public enum BrowserBackAction {
  NAVIGATEWEBVIEWBACK,
  CLOSEBROWSER,
  CLOSEPAGE;

}
