/*
 * Location and wifi provider built on the application context. getLocation builds a new
 * cell-and-wifi snapshot on each call. The wifi methods query the system WifiManager each time and
 * return null when the wifi-state permission is missing. Parcelling writes nothing.
 */
package ru.yandex.searchplugin.startup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;

import ru.yandex.common.location.LocationProvider;
import unnamed.CellWifiInfo;
import unnamed.StubFeature;
import unnamed.WifiInfoProvider;

/**
 * Where the device is, as the startup and search requests describe it: its cell and the wifi
 * networks around (read afresh on each call), and the wifi network it is connected to.
 */
public final class LocationProviderImpl implements LocationProvider, WifiInfoProvider {
    private final Context context;
    private final StubFeature features;

    public LocationProviderImpl(Context context, StubFeature features) {
        // Holding the application context stops a long-lived provider from keeping an activity
        // alive.
        this.context = context.getApplicationContext();
        this.features = features;
    }

    /** Reads the cell and the wifi scan; may wait a few seconds for the signal strength. */
    @Override
    public CellWifiInfo getLocation() {
        CellWifiInfo info = new CellWifiInfo(context);
        info.readCellInfo();
        return info;
    }

    @Override
    public WifiInfo getWifiInfo() {
        // Without ACCESS_WIFI_STATE the connection info is not read, and getSsid and getBssid both
        // return null.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null, for example on a device without wifi.
        return wifi != null ? wifi.getConnectionInfo() : null;
    }

    @Override
    public String getSsid() {
        // Each getter reads the connection afresh. If the connection changes between a getSsid
        // call and a getBssid call, the two values can belong to different networks.
        WifiInfo info = getWifiInfo();
        return info != null ? info.getSSID() : null;
    }

    @Override
    public String getBssid() {
        WifiInfo info = getWifiInfo();
        return info != null ? info.getBSSID() : null;
    }

    /** Nothing of it travels: the receiving side reads its own location. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
