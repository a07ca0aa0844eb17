package unnamed;

import android.net.wifi.WifiInfo;
import android.support.annotation.Nullable;

/**
 * Информация про активное WiFi соединение
 */
public interface WifiInfoProvider {
    /**
     * @return информация об activ Wifi соединении
     */
    @Nullable
    WifiInfo getWifiInfo();

    /**
     * @return SSID Wifi
     */
    @Nullable
    String getSsid();

    /**
     * @return BSSID Wifi
     */
    @Nullable
    String getBssid();
}
