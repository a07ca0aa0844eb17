/*
 * Adds a visibility flag, as plain and deprecated accessors, to application events.
 */
package ru.yandex.se.log;

public interface ApplicationPresentEvent extends ApplicationEvent {
  boolean visible();

  @Deprecated boolean getVisible();
}
