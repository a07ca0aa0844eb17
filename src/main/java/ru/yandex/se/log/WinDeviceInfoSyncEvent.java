/*
 * Declares no members beyond those of DeviceInfoSyncEvent, giving a distinct event type.
 */
package ru.yandex.se.log;

public interface WinDeviceInfoSyncEvent extends DeviceInfoSyncEvent {
    
}
