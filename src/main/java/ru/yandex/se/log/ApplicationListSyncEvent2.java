/*
 * Extends the sync event with install and last-update timestamps, each with a deprecated alias.
 */
package ru.yandex.se.log;

public interface ApplicationListSyncEvent2 extends ApplicationListSyncEvent {
  @Deprecated
  Timestamp getInstallTime();
  public Timestamp installTime();
  @Deprecated
  Timestamp getLastUpdateTime();
  public Timestamp lastUpdateTime();
}
