/*
 * Each lookup opens the private preferences file again and reads one boolean key, returning the
 * caller's default when the key is absent; nothing here writes to the file.
 */
package unnamed;

import android.content.Context;

/**
 * Overrides of two settings kept apart from the user's preferences (file "settings_overrides"),
 * for builds that run experiments on them; without an override the given default stands.
 */
final class SettingsOverrides {
    private static final String FILE = "settings_overrides";

    private SettingsOverrides() {
    }

    static boolean isAutoUpdateDisabled(Context context, boolean defaultValue) {
        // Example: with no auto_update_disabled key stored, isAutoUpdateDisabled(context, false)
        // returns false.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("auto_update_disabled", defaultValue);
    }

    static boolean isCompressionDisabled(Context context, boolean defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("compression_disabled", defaultValue);
    }
}
