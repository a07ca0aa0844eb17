/*
 * Lists the UI kinds a value can name, with UNKNOWN among them.
 */
package ru.yandex.se.log;

public enum UIType {
  UNKNOWN,
  YANDEXBROWSER,
  TOUCH,
  MSEARCH,
  SEARCHAPP
}
