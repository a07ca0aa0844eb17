package ru.yandex.searchplugin.startup;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;

import ru.yandex.common.location.LocationProvider;
import unnamed.CellWifiInfo;
import unnamed.StubFeature;
import unnamed.WifiInfoProvider;

/**
 * The app's location source: each call reads the current cell and wifi surroundings afresh; the
 * connected wifi comes from the wifi service.
 */
public final class LocationProviderImpl implements LocationProvider, WifiInfoProvider {
    private final Context context;
    private final StubFeature features;

    public LocationProviderImpl(Context context, StubFeature features) {
        this.context = context.getApplicationContext();
        this.features = features;
    }

    @Override
    public CellWifiInfo getLocation() {
        CellWifiInfo info = new CellWifiInfo(context);
        info.readCellInfo();
        return info;
    }

    @Override
    public WifiInfo getWifiInfo() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public String getSsid() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getSSID();
    }

    @Override
    public String getBssid() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getBSSID();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
