/*
 * Narrows an application event's source to UiSource, in both accessor forms.
 */
package ru.yandex.se.log;

public interface UiEvent extends ApplicationEvent {
  public UiSource source();
  @Deprecated
  public UiSource getSource();
}
