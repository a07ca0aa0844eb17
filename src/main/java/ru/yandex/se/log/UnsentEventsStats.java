/*
 * Adds lastEventTs, eventsSize and eventsCount long values to ApplicationEvent, each also in a
 * deprecated get-form.
 */
package ru.yandex.se.log;

public interface UnsentEventsStats extends ApplicationEvent {
  public long lastEventTs();
  @Deprecated public long getLastEventTs();
  public long eventsSize();
  @Deprecated public long getEventsSize();
  public long eventsCount();
  @Deprecated public long getEventsCount();
}
