/*
 * Keeps logger settings and counters as strings in the private logger_options SharedPreferences,
 * parsing them on read and falling back to built-in defaults when a key is absent. init creates
 * the single instance only on its first call, and getInstance returns null until then. The
 * constructor records the Wi-Fi MAC address once, and fires the ready listeners if an earlier run
 * already marked ids ready. Numeric getters throw NumberFormatException when a stored value is not
 * a number.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashSet;
import java.util.Set;

public final class KeysDbHelper {
    /**
     * Guards the read, increment and write of the event sequence counter.
     */
    private static final Object lock = new Object();
    private final SharedPreferences prefs;
    /**
     * Callers add listeners directly; a HashSet keeps a listener added twice only once.
     */
    public final Set<IdsReadyListener> listeners = new HashSet<IdsReadyListener>();

    private static KeysDbHelper instance;

    public static synchronized KeysDbHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new KeysDbHelper(context);
        }
    }

    private KeysDbHelper(Context context) {
        prefs = context.getSharedPreferences("logger_options", Context.MODE_PRIVATE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (!PermissionChecker.hasWifiPermission(context)) {
                // Without the Wi-Fi permission, construction fails, so init throws instead of
                // creating the helper.
                throw new IllegalStateException("You forgot to add "
                        + Manifest.permission.ACCESS_WIFI_STATE + " permission?");
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String macAddress = wifiInfo.getMacAddress();
                if (macAddress != null) {
                    // если такого ключа еще не было
                    if (getString("platform_id2", null) == null) {
                        putValue("platform_id2", macAddress);
                    }
                }
            }
        }
        // The ready flag survives restarts, so a helper built after an earlier markIdsReady
        // notifies at once.
        String mark = getString("ids_are_ready", null);
        if (mark != null) {
            notifyIdsReady();
        }
    }

    public final void putValue(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    public final void setLastLogsAutosentStatus(boolean lastLogsAutosentStatus) {
        putValue("last_logs_autosent_status", String.valueOf(lastLogsAutosentStatus));
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public final void setNotSentLogsSize(long size) {
        putValue("notSentLogsSize", String.valueOf(size));
    }

    public final long getNotSentLogsSize() {
        long size = 0;
        String val = getString("notSentLogsSize", null);
        if (val != null) {
            size = Long.parseLong(val);
        }
        return size;
    }

    public final void setSentLogsSize(long size) {
        putValue("sentLogsSize", String.valueOf(size));
    }

    public final long getSentLogsSize() {
        long size = 0;
        String val = getString("sentLogsSize", null);
        if (val != null) {
            size = Long.parseLong(val);
        }
        return size;
    }

    /**
     * Returns the stored counter and saves the counter plus one; it starts at 0 when nothing is
     * stored. For example, a stored "7" returns 7 and leaves "8".
     */
    public synchronized final long nextEventSeqId() {
        long next = 0;
        synchronized (lock) {
            String current = getString("nextEventSeqId", null);
            if (current != null) {
                next = Long.parseLong(current);
            }
            // Unlike apply in putValue, commit writes synchronously, so the new value is on disk
            // before the id is handed out.
            String nextVal = String.valueOf(next + 1);
            // insert with replace
            prefs.edit().putString("nextEventSeqId", nextVal).commit();
        }
        return next;
    }

    /**
     * Unset means false; Boolean.parseBoolean gives true only for "true" in any letter case.
     */
    public final boolean isCollectData() {
        boolean val = false;
        String valueStr = getString("collect_data", null);
        if (valueStr != null) {
            val = Boolean.parseBoolean(valueStr);
        }
        return val;
    }

    public final boolean isGlobalLogsEnabled() {
        // Unset means enabled.
        boolean val = true;
        String valueStr = getString("global_logs_enabled", null);
        if (valueStr != null) {
            val = Boolean.parseBoolean(valueStr);
        }
        return val;
    }

    public final int getLogsSliceVersion() {
        int val = 5;
        String valString = getString("logs_slice_version", null);
        if (valString != null) {
            val = Integer.parseInt(valString);
        }
        return val;
    }

    public final void incrementAutosendFailsCounter() {
        int autosendFailsCounter = 0;
        String fails = getString("autosend_fails_counter", null);
        if (fails != null) {
            autosendFailsCounter = Integer.parseInt(fails);
        }
        ++autosendFailsCounter;
        putValue("autosend_fails_counter", String.valueOf(autosendFailsCounter));
    }

    public final long getHeartbeatInterval() {
        // Default is one hour in milliseconds.
        long interval = 3600000L;
        String sInterval = getString("heartbeat_interval", null);
        if (sInterval != null) {
            interval = Long.parseLong(sInterval);
        }
        return interval;
    }

    public final String getAppVersion() {
        return getString("app_version", "unknown");
    }

    public final long getLogsAutosendInterval() {
        // Default is 12 hours in milliseconds.
        long interval = 43200000L;
        String sInterval = getString("logs_autosend_interval", null);
        if (sInterval != null) {
            interval = Long.parseLong(sInterval);
        }
        return interval;
    }

    public final String getDeliveryCheckUrl() {
        String val = "https://mobile.example/search/logverifier";
        String str = getString("delivery_check_url", null);
        if (str != null) {
            val = str;
        }
        // Both the stored URL and the default pass through HostSetting.rewrite.
        return HostSetting.rewrite(val);
    }

    public final String getLogsUrl() {
        return HostSetting.rewrite(getString("logs_url", "https://logs.example/search/logs"));
    }

    public final int getTransformType() {
        String type = getString("transform_type", null);
        return type == null ? 1 : Integer.parseInt(type);
    }

    public final int getConnectionType() {
        String type = getString("connection_type", null);
        return type == null ? 0 : Integer.parseInt(type);
    }

    public final long getLastEventNumber() {
        String next = getString("nextEventSeqId", null);
        // The stored value is the next id, so minus one is the last one issued; "8" gives 7, and
        // nothing stored gives 0.
        return next == null ? 0 : Long.parseLong(next) - 1;
    }

    /**
     * Removing the flag first makes markIdsReady see it as absent, so the listeners are notified
     * again.
     */
    public final void resetIds() {
        prefs.edit().remove("ids_are_ready").apply();
        markIdsReady();
    }

    public final long getDeliveryCheckMinTime() {
        // Default is one minute in milliseconds.
        long time = 60000L;
        String timeStr = getString("delivery_check_min_time", null);
        if (timeStr != null) {
            time = Long.parseLong(timeStr);
        }
        return time;
    }

    public final long getDeliveryCheckMaxTime() {
        // Default is two minutes in milliseconds.
        long time = 120000L;
        String timeStr = getString("delivery_check_max_time", null);
        if (timeStr != null) {
            time = Long.parseLong(timeStr);
        }
        return time;
    }

    public final long getUserBirthTs() {
        // -1 means no birth timestamp is stored.
        long time = -1;
        String timeStr = getString("user_birth_ts", null);
        if (timeStr != null) {
            time = Long.parseLong(timeStr);
        }
        return time;
    }

    private void notifyIdsReady() {
        for (IdsReadyListener each : listeners) {
            if (each != null) {
                each.onIdsReady();
            }
        }
    }

    /**
     * Listeners run before the flag is saved, and only while it is absent, so repeated calls
     * notify once.
     */
    public final void markIdsReady() {
        String mark = getString("ids_are_ready", null);
        if (mark == null) {
            notifyIdsReady();
            putValue("ids_are_ready", "true");
        }
    }

    public final boolean isDeleteSliceRightAfterDelivery() {
        // Unset means the slice is deleted right after delivery.
        boolean val = true;
        String str = getString("delete_slice_right_after_delivery", null);
        if (str != null) {
            val = Boolean.parseBoolean(str);
        }
        return val;
    }

    public final void setHeartbeatScheduled(boolean isScheduled) {
        putValue("is_heartbeat_scheduled", String.valueOf(isScheduled));
    }
}
