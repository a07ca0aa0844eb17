/*
 * Narrows a client event's source accessor to return a SysSource.
 */
package ru.yandex.se.log;

public interface SystemEvent extends ClientEvent {
  public SysSource source();
  @Deprecated
  public SysSource getSource();

}
