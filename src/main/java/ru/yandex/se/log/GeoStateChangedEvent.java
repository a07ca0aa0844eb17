package ru.yandex.se.log;

/**
 * Application event reporting a change in the device's geo state. Each value has a plain accessor
 * and a deprecated get-prefixed twin that returns the same value.
 */
public interface GeoStateChangedEvent extends ApplicationEvent {

    /** @return Уровень сигнала. */
    int cellSignalStrength();

    /** @return Координаты устройства. */
    Location location();

    /** @return Время семплирования. */
    Timestamp sampleTime();

    /** @return Скорость телефона. */
    double speed();

    /** @return Информация о провайдере сигнала. */
    GeoDataProviderType providerType();

    /**
     * @return Уровень сигнала.
     */
    @Deprecated
    int getCellSignalStrength();

    /**
     * @return Координаты устройства.
     */
    @Deprecated
    Location getLocation();

    /**
     * @return Время семплирования.
     */
    @Deprecated
    Timestamp getSampleTime();

    /**
     * @return Скорость телефона.
     */
    @Deprecated
    double getSpeed();

    /**
     * @return Информация о провайдере сигнала.
     */
    @Deprecated
    GeoDataProviderType getProviderType();

}
