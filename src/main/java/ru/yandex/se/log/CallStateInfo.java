/*
 * System event reporting a phone call's state and incoming number.
 */
package ru.yandex.se.log;

public interface CallStateInfo extends SystemEvent {
  @Deprecated
  String getIncomingNum();

  @Deprecated
  CallState getState();

  String incomingNum();

  CallState state();

}
