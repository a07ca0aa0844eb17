package ru.yandex.se.log;

/**
 * System event reporting whether GPS positioning is available on the device.
 */
public interface DeviceGPSAvailability extends SystemEvent {
    //
    // Базовые свойства
    //
    /**
     * true если на устройстве доступно определение местоположения GPS-модулем
     */
    boolean hasGps();
    
    
    @Deprecated
    boolean getHasGps();
}
