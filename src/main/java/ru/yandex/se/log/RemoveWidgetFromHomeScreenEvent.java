/*
 * Adds a screen number, two span values and a widget application to UiEvent, each with a
 * deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

public interface RemoveWidgetFromHomeScreenEvent extends UiEvent {
  int screenId();
  @Deprecated
  int getScreenId();
  int spanX();
  @Deprecated
  int getSpanX();
  int spanY();
  @Deprecated
  int getSpanY();
  Application widgetApp();
  @Deprecated
  Application getWidgetApp();
}
