/*
 * The six drawer entries a DrawerItemClickEvent can report.
 */
package ru.yandex.se.log;

public enum DrawerItemType {
  SETTINGS,
  CLEARHISTORY,
  ABOUT,
  FEEDBACK,
  LOGINPRESSED,
  EXIT;
}
