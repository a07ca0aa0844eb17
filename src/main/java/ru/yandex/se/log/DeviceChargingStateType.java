/*
 * Lists the six charging and power states a charging-state event reports.
 */
package ru.yandex.se.log;

public enum DeviceChargingStateType {
    SHUTDOWN,
    BOOTCOMPLETED,
    LOWBATTERY,
    NORMALBATTERY,
    ACCONNECTED,
    ACDISCONNECTED;
}
