/*
 * Narrows a system event's source to BatterySource, with a deprecated getter alias.
 */
package ru.yandex.se.log;

public interface BatteryEvent extends SystemEvent {
  BatterySource source();
  @Deprecated
  BatterySource getSource();
}
