/*
 * Lists the two power status values carried by the battery status event.
 */
package ru.yandex.se.log;

public enum BatteryPowerStatusType {
  OKAY,
  LOW;

}
