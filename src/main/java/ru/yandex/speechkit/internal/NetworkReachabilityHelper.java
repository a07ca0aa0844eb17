/*
 * Watches connectivity broadcasts and calls the native reachabilityChanged hook when a change
 * arrives while a mobile or Wi-Fi network is connected or connecting. start creates a receiver,
 * keeps it in the static instance field and registers it. stop unregisters that same object and
 * clears the field. onReceive checks the field before notifying, so broadcasts that arrive after
 * stop do not reach native code. getConnectionType is public and also works without start.
 */
package ru.yandex.speechkit.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/** Receives connectivity changes and notifies the native code when a connection is available. */
public class NetworkReachabilityHelper extends BroadcastReceiver {
    static final String TAG = "SpeechKit";

    /**
     * Implemented in native code; it is called with no arguments, so native code learns only that
     * a usable connection exists.
     */
    static native void reachabilityChanged();

    static NetworkReachabilityHelper instance;

    /**
     * Codes returned by getConnectionType; only NONE blocks the native notification.
     */
    static int CONNECTION_TYPE_NONE = 0;
    static int CONNECTION_TYPE_MOBILE = 1;
    static int CONNECTION_TYPE_WIFI = 2;

    public static void start(Context context) {
        // Kept in a static field so that stop can pass the exact registered object to
        // unregisterReceiver.
        NetworkReachabilityHelper.instance = new NetworkReachabilityHelper();
        context.registerReceiver(NetworkReachabilityHelper.instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void stop(Context context) {
        // Unregisters the receiver added in start; clearing the instance also makes onReceive skip
        // notifying.
        if (NetworkReachabilityHelper.instance != null) context.unregisterReceiver(NetworkReachabilityHelper.instance);
        NetworkReachabilityHelper.instance = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Network connectivity change");
        // Losing the connection is logged but not forwarded; only a change that leaves a usable
        // network triggers the native call.
        if (instance != null && getConnectionType(context) != CONNECTION_TYPE_NONE) reachabilityChanged();
    }

    public static int getConnectionType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is checked first, so when both mobile and Wi-Fi are up the result is
        // CONNECTION_TYPE_MOBILE; CONNECTING counts as available.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) return CONNECTION_TYPE_MOBILE;
        }
        networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) return CONNECTION_TYPE_WIFI;
        }
        // Also returned when the system reports no NetworkInfo for either type.
        return CONNECTION_TYPE_NONE;
    }
}
