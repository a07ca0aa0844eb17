/*
 * Adds no members to DeviceInfoSyncEvent, but the Android event's equals matches on this type.
 */
package ru.yandex.se.log;

public interface AndroidDeviceInfoSyncEvent extends DeviceInfoSyncEvent {

}
