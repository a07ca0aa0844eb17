package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the home screen shows as tabs (MordaTabActivity): the "morda_tabs" setting, or the
 * caller's default when it was never set.
 */
public final class MordaTabsFeature {
    public static final String KEY = "morda_tabs";

    private MordaTabsFeature() {
    }

    public static boolean isEnabled(Context context, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, defaultValue);
    }
}
