/*
 * Battery event subtype adding a connection type and its deprecated getter.
 */
package ru.yandex.se.log;

public interface BatteryPowerConnectedEvent extends BatteryEvent {
  BatteryPowerConnectionType batteryConnectionType();
  
  @Deprecated public BatteryPowerConnectionType getBatteryConnectionType();
}
