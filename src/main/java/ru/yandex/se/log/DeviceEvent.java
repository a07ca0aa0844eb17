package ru.yandex.se.log;

/**
 * Device-level system event whose source is narrowed to DeviceSource.
 */
public interface DeviceEvent extends SystemEvent {
    //
    // Базовые свойства
    //
    /**
     * Информация об источнике события
     */
    DeviceSource source();
    @Deprecated
    DeviceSource getSource();
}
