/*
 * Opens the system application-details settings screen for a fixed package when a preference is
 * clicked. One shared instance serves every preference, and the click is then reported as not
 * handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.preference.Preference;

/* package */ final class AppDetailsClickListener implements Preference.OnPreferenceClickListener {

    /**
     * The listener keeps no state, so a single eagerly built instance can be shared by any number
     * of preferences.
     */
    private static final AppDetailsClickListener INSTANCE = new AppDetailsClickListener();

    private AppDetailsClickListener() {
    }

    public static Preference.OnPreferenceClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final Context context = preference.getContext();
        // The target package goes into the intent as a "package:" data URI, the form this settings
        // action reads the app from.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:ru.yandex.searchplugin.next"));
        // The intent is started through this helper instead of directly, so the launch depends on
        // something being able to resolve it.
        BrowserIntents.startIfResolvable(context, intent);
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }
}
