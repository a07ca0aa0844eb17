package ru.yandex.se.log;

/**
 * Device event reporting that a headset was plugged in or unplugged.
 */
public interface HeadsetStateChangedEvent extends DeviceEvent {

    /**
     * @return Состояние наушников.
     */
    HeadphoneState headsetState();

    /**
     * @return Название подключенной гарнитуры.
     */
    String name();

    /**
     * @return Существует ли микрофон.
     */
    boolean hasMicrophone();

    /**
     * @return Состояние наушников.
     */
    @Deprecated
    HeadphoneState getHeadsetState();

    /**
     * @return Название подключенной гарнитуры.
     */
    @Deprecated
    String getName();

    /**
     * @return Существует ли микрофон.
     */
    @Deprecated
    boolean getHasMicrophone();

}
