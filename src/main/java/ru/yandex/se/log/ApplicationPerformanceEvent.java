/*
 * Application event carrying a named performance measurement and its long timestamp, each with a
 * deprecated get-prefixed alias.
 */
package ru.yandex.se.log;

/**
 * Event with additional fields: perfEventName, perfEventTimestamp.
 */
public interface ApplicationPerformanceEvent extends ApplicationEvent {
  @Deprecated
  String getPerfEventName();
  public String perfEventName();
  @Deprecated
  long getPerfEventTimestamp();
  public long perfEventTimestamp();
}
