/*
 * Adds a JsonedString tree accessor, plus its deprecated get-form, to ServerEvent.
 */
package ru.yandex.se.log;

public interface UITreeEvent extends ServerEvent {
  @Deprecated public JsonedString getTree();
  public JsonedString tree();
}
