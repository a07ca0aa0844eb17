/*
 * The four kinds of power connection a connected event can report.
 */
package ru.yandex.se.log;

public enum BatteryPowerConnectionType {
  AC,
  USB,
  WIRELESS,
  UNKNOWN
}
