/*
 * Declares the sSID, mAC, capabilities, frequency, rSSI and lastSeen accessors of a system event,
 * plus deprecated get-prefixed duplicates.
 */
package ru.yandex.se.log;

public interface WifiPointInfo extends SystemEvent {
    String sSID();
    String mAC();
    String capabilities();
    int frequency();
    int rSSI();
    long lastSeen();
    @Deprecated String getSSID();
    @Deprecated String getMAC();
    @Deprecated String getCapabilities();
    @Deprecated int getFrequency();
    @Deprecated int getRSSI();
    @Deprecated long getLastSeen();
}
