/*
 * Browser menu click event that also records which menu item was clicked.
 */
package ru.yandex.se.log;

public interface BrowserMenuItemClickEvent extends ScopedUiEvent {
  BrowserMenuItemType browserMenuItem();

  @Deprecated
  BrowserMenuItemType getBrowserMenuItem();

}
