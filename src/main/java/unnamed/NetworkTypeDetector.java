/*
 * Classifies the device's active network into a NetworkConnectionType. It returns NONE when
 * nothing is connected or the state cannot be read, and WIFI for Wi-Fi. For mobile it picks a
 * generation from the radio subtype. Any other connected transport type gives UNKNOWN.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ru.yandex.se.log.NetworkConnectionType;

public final class NetworkTypeDetector {
    public static NetworkConnectionType detectNetworkType(Context context) {
        // The initial true is always overwritten before it is read, because it is only used after
        // a connected network has been found.
        boolean isMobile = true;
        boolean isWiFi;
        NetworkConnectionType connectionType;
        NetworkInfo activeNetwork;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return NetworkConnectionType.NONE;
        }
        // A network that exists but is not yet connected also counts as NONE.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            isMobile = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            if (isWiFi) {//wifi
                connectionType = NetworkConnectionType.WIFI;
            } else if (isMobile) {//mobile
                // Subtypes map by generation: EDGE gives MOBILE2G, HSPAP gives MOBILE3G and LTE
                // gives MOBILE4G. Any subtype not listed, including NETWORK_TYPE_UNKNOWN, falls
                // through to the generic MOBILE.
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        connectionType = NetworkConnectionType.MOBILE2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        connectionType = NetworkConnectionType.MOBILE3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        connectionType = NetworkConnectionType.MOBILE4G;
                        break;
                    default:
                        connectionType = NetworkConnectionType.MOBILE;
                        break;
                }
            } else {
                connectionType = NetworkConnectionType.UNKNOWN;
            }
        } else {
            connectionType = NetworkConnectionType.NONE;
        }
        return connectionType;
    }
}
