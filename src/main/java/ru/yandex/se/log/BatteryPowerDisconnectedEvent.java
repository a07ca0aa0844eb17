/*
 * Marker subtype of BatteryEvent that adds no members.
 */
package ru.yandex.se.log;

public interface BatteryPowerDisconnectedEvent extends BatteryEvent {
}
