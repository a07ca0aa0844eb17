package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static boolean isConnected(Context context) {
        // A missing network-state permission surfaces as SecurityException and is reported as no
        // connection.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Also true while a connection is still being set up.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Stricter than isConnected: the network must be available and fully connected, not
            // just connecting.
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
        // Null if there is no active network or access was denied.
        return networkInfo;
    }

    public static NetworkType getNetworkType(NetworkInfo networkInfo) {
        NetworkType networkType;
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return NetworkType.UNKNOWN;
        }
        // Raw ConnectivityManager type and TelephonyManager subtype codes; any code not listed
        // maps to UNKNOWN.
        switch (networkInfo.getType()) {
            case 0:
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        networkType = NetworkType.MOBILE_2G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        networkType = NetworkType.MOBILE_3G;
                        break;
                    case 13:
                        networkType = NetworkType.MOBILE_4G;
                        break;
                    default:
                        networkType = NetworkType.UNKNOWN;
                        break;
                }
                break;
            case 1:
            case 6:
                networkType = NetworkType.WIRELESS;
                break;
            case 9:
                networkType = NetworkType.ETHERNET;
                break;
            default:
                networkType = NetworkType.UNKNOWN;
                break;
        }
        return networkType;
    }

    /**
     * 2G gets 15 seconds and every other type, including UNKNOWN, gets 10.
     */
    public static long getTimeoutSeconds(NetworkType networkType) {
        switch (networkType) {
            default:
                return NetworkType.MOBILE_2G == networkType ? 15 : 10;
        }
    }
}
