/*
 * Extends DeviceEvent with one AccountInfo, which AccountInfoSyncEvent$AccountInfoSyncEventImpl
 * stores.
 */
package ru.yandex.se.log;

/**
 * Device event reporting one account found on the device. Each field has a plain accessor and a deprecated
 * get-prefixed twin returning the same value.
 */
public interface AccountInfoSyncEvent extends DeviceEvent {
    AccountInfo account();

    @Deprecated
    AccountInfo getAccount();
}
