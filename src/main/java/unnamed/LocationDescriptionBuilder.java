/*
 * Builds the XML by hand in one pass of build(): a cell element only when both country and
 * operator codes are present, then a wifi_networks list only when the scan list is non-empty.
 * String values go through escape() before they are placed in attributes. With no provider, or a
 * provider that reports no location, the result is just the empty root element pair.
 */
package unnamed;

import java.io.IOException;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.List;

import ru.yandex.common.location.LocationProvider;

/**
 * The XML description of where the device is that the startup request sends: its cell (country,
 * operator, tower) and the wifi networks it sees, the connected one marked.
 */
final class LocationDescriptionBuilder {
    private final Context context;
    private final LocationProvider locationProvider;
    private final WifiInfoProvider wifiInfoProvider;

    LocationDescriptionBuilder(Context context, LocationProvider locationProvider, WifiInfoProvider wifiInfoProvider) {
        this.context = context;
        this.locationProvider = locationProvider;
        this.wifiInfoProvider = wifiInfoProvider;
    }

    String build() throws IOException {
        StringBuilder xml = new StringBuilder("<location_description>");
        CellWifiInfo info = locationProvider != null ? locationProvider.getLocation() : null;
        if (info != null) {
            if (info.getMcc() != null && info.getMnc() != null) {
                xml.append("<cell mcc=\"").append(escape(info.getMcc())).append("\" mnc=\"").append(escape(info.getMnc())).append('"');
                // Tower id, area code and signal are added together, and only when both cid and
                // lac are set; a cell with only mcc and mnc gives a bare cell element with those
                // two attributes.
                if (info.getCid() != null && info.getLac() != null) {
                    xml.append(" cid=\"").append(info.getCid()).append("\" lac=\"").append(info.getLac())
                            .append("\" signal=\"").append(info.getSignalStrength()).append('"');
                }
                xml.append("/>");
            }
            List<ScanResult> scans = info.getScanResults();
            if (scans != null && !scans.isEmpty()) {
                xml.append("<wifi_networks>");
                String connected = wifiInfoProvider != null ? wifiInfoProvider.getBssid() : null;
                for (ScanResult scan : scans) {
                    xml.append("<network mac=\"").append(escape(scan.BSSID)).append("\" signal=\"").append(scan.level).append('"');
                    // A network is marked connected when its BSSID equals the connected one
                    // ignoring case; an empty or null connected BSSID marks none.
                    if (!TextUtils.isEmpty(connected) && connected.equalsIgnoreCase(scan.BSSID)) {
                        xml.append(" connected=\"1\"");
                    }
                    xml.append("/>");
                }
                xml.append("</wifi_networks>");
            }
        }
        return xml.append("</location_description>").toString();
    }

    private static String escape(String text) {
        // Replaces & first so the & of entities added afterwards is not escaped again: a&"b
        // becomes a&amp;&quot;b, and null becomes an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
