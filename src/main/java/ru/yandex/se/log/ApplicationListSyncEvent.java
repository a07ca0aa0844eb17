/*
 * Adds an application accessor to system events, plus a deprecated getter alias.
 */
package ru.yandex.se.log;

public interface ApplicationListSyncEvent extends SystemEvent {
  @Deprecated
  Application getApplication();
  public Application application();
}
