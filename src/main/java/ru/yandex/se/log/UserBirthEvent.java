/*
 * Declares a DeviceEvent that exposes a birth Timestamp through two accessors.
 */
package ru.yandex.se.log;

public interface UserBirthEvent extends DeviceEvent {/**
     * Предыдущая версия.
     * @deprecated
     */
    @Deprecated
    Timestamp getBirthTimestamp();
    Timestamp birthTimestamp();

}
