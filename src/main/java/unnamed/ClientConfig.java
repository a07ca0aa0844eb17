/*
 * Holds client settings for a device: the default shared preferences for a context, and a user
 * agent string that gets a tablet suffix when built for a tablet.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ClientConfig {
    private final boolean tablet;
    public final SharedPreferences preferences;

    public ClientConfig(Context context, boolean tablet) {
        this.tablet = tablet;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final String getUserAgent() {
        return tablet ? "YandexSearch/5.129/apad" : "YandexSearch/5.129";
    }
}
