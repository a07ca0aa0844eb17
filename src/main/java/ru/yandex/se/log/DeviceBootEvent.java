/*
 * Marks device boot events; adds no members to DeviceEvent.
 */
package ru.yandex.se.log;

public interface DeviceBootEvent extends DeviceEvent {

}
