/*
 * Adds the charging state to a device event; getState() is its deprecated alias.
 */
package ru.yandex.se.log;

public interface DeviceChargingStateChangedEvent extends DeviceEvent {
    //
    // Базовые свойства
    //
    /**
     * Состояние зарядки устройства
     */
    DeviceChargingStateType state();
    
    
    @Deprecated
    DeviceChargingStateType getState();
}
