/*
 * Detects app updates by comparing the installed version name with the one stored under
 * current_version in private preferences. On a change it stores the new name and moves the old one
 * to previous_version, then returns previous_version. The method is synchronized on the class, so
 * two calls cannot interleave the read and the write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Remembers the app's version name across updates: the version the app ran before the current one
 * (null until the app has been updated).
 */
public final class VersionTracker {
    private static final String PREFERENCES = "version_tracker";
    private static final String KEY_CURRENT = "current_version";
    private static final String KEY_PREVIOUS = "previous_version";

    private VersionTracker() {
    }

    public static synchronized String getPreviousVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            current = null;
        }
        String stored = preferences.getString(KEY_CURRENT, null);
        if (current != null && !current.equals(stored)) {
            SharedPreferences.Editor editor = preferences.edit().putString(KEY_CURRENT, current);
            // A first install has nothing stored, so only current_version is written and the
            // result stays null.
            if (stored != null) {
                editor.putString(KEY_PREVIOUS, stored);
            }
            editor.apply();
        }
        // apply() updates the in-memory preferences at once, so this read already sees the value
        // just moved.
        return preferences.getString(KEY_PREVIOUS, null);
    }
}
