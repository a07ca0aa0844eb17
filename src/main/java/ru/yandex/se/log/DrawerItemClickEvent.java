/*
 * Adds the clicked drawer item to a scoped UI event, with a deprecated getter twin.
 */
package ru.yandex.se.log;

public interface DrawerItemClickEvent extends ScopedUiEvent {
  @Deprecated
  DrawerItemType getItemType();

  DrawerItemType itemType();
}
