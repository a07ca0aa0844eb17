/*
 * apply() updates the in-memory preferences at once and writes to disk in the background, so
 * callers never block on disk I/O.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes single values to the app's default preferences without waiting for the disk.
 */
public final class PreferencesHelper {
    private PreferencesHelper() {
    }

    public static void putStringAsync(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
