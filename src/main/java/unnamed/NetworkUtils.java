/*
 * Reads the active network from ConnectivityManager and classifies it. Each lookup treats a
 * SecurityException, thrown when the app lacks network-state permission, as no network, so callers
 * get false or null instead of an exception. getNetworkType turns a NetworkInfo into a
 * NetworkType, and getTimeoutSeconds turns that type into a timeout.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
    public static boolean isConnected(Context context) {
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected; null means no active
            // network.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Stricter than isConnected: the network must be available and fully connected, so a
            // network still connecting gives false.
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
        }
        // Null both when no network is active and when the lookup was refused.
        return networkInfo;
    }

    public static NetworkType getNetworkType(NetworkInfo networkInfo) {
        NetworkType networkType;
        // A null or disconnected network is UNKNOWN even when its type is known, such as Wi-Fi
        // that has disconnected.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return NetworkType.UNKNOWN;
        }
        // ConnectivityManager type and TelephonyManager subtype codes; any code not listed
        // maps to UNKNOWN.
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile networks are graded by telephony subtype: for example HSPAP gives
                // MOBILE_3G and LTE gives MOBILE_4G.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = NetworkType.MOBILE_4G;
                        break;
                    default:
                        networkType = NetworkType.UNKNOWN;
                        break;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
            // WiMAX is grouped with Wi-Fi as WIRELESS.
            case ConnectivityManager.TYPE_WIMAX:
                networkType = NetworkType.WIRELESS;
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                networkType = NetworkType.ETHERNET;
                break;
            default:
                networkType = NetworkType.UNKNOWN;
                break;
        }
        return networkType;
    }

    public static long getTimeoutSeconds(NetworkType networkType) {
        // Returns 15 for MOBILE_2G and 10 for every other type; a null argument throws
        // NullPointerException from the enum switch.
        switch (networkType) {
            default:
                return NetworkType.MOBILE_2G == networkType ? 15 : 10;
        }
    }
}
